package app.wcdma.cell

import android.telephony.CellInfoWcdma
import indicator.core.IndicatorExtractor

/**
 * Reads the signal as an ASU level; WcdmaSignalConverter turns it into dBm.
 */
class WcdmaSignalExtractor : IndicatorExtractor<CellInfoWcdma, Int> {
    override fun extract(source: CellInfoWcdma): Int? = source.cellSignalStrength.asuLevel
}
