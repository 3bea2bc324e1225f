package app.wcdma.cell

import android.telephony.CellInfoWcdma
import indicator.core.IndicatorExtractor

/**
 * Returns the MCC as a string (API 28+).
 */
class WcdmaMccStringExtractor : IndicatorExtractor<CellInfoWcdma, String> {
    override fun extract(source: CellInfoWcdma): String? = source.cellIdentity.mccString
}
