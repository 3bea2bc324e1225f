package app.wcdma.cell

import android.telephony.CellInfoWcdma
import indicator.core.IndicatorExtractor

/**
 * Returns the MNC as a string (API 28+).
 */
class WcdmaMncStringExtractor : IndicatorExtractor<CellInfoWcdma, String> {
    override fun extract(source: CellInfoWcdma): String? = source.cellIdentity.mncString
}
