package app.wcdma.cell

import android.telephony.CellInfoWcdma
import indicator.core.IndicatorExtractor

/**
 * Reads the signal in dBm, already converted by the platform (API 30+).
 */
class WcdmaSignalDirectExtractor : IndicatorExtractor<CellInfoWcdma, Int> {
    override fun extract(source: CellInfoWcdma): Int? = source.cellSignalStrength.dbm
}
