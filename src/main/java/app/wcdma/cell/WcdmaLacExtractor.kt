package app.wcdma.cell

import android.telephony.CellInfoWcdma
import indicator.core.IndicatorExtractor

/**
 * Reads the location area code of the WCDMA cell.
 */
class WcdmaLacExtractor : IndicatorExtractor<CellInfoWcdma, Int> {
    override fun extract(source: CellInfoWcdma): Int? = source.cellIdentity.lac
}
