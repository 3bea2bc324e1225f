/*
 * Reads the timing advance from the cell's signal strength; the class is open so
 * LegacyTimingAdvanceExtractor can inherit it.
 */
package lte.cell.extract

import android.telephony.CellInfoLte
import indicator.core.IndicatorExtractor

open class TimingAdvanceExtractor : IndicatorExtractor<CellInfoLte, Int> {
    override fun extract(source: CellInfoLte): Int? {
        return source.cellSignalStrength.timingAdvance
    }
}
