/*
 * Reads the timing advance from a GSM cell's signal strength. The class is open so an alias
 * subclass can reuse it.
 */
package cellinfo2

import android.telephony.CellInfoGsm
import indicator.core.IndicatorExtractor

open class GsmTimingAdvanceExtractor : IndicatorExtractor<CellInfoGsm, Int> {
    override fun extract(source: CellInfoGsm): Int? {
        return source.cellSignalStrength.timingAdvance
    }
}
