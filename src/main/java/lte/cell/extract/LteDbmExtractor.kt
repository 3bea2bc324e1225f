/*
 * Returns the dBm value from a CellInfoLte's signal strength, passing it through unchanged.
 */
package lte.cell.extract

import android.telephony.CellInfoLte
import indicator.core.IndicatorExtractor

class LteDbmExtractor : IndicatorExtractor<CellInfoLte, Int> {
    override fun extract(source: CellInfoLte): Int {
        return source.cellSignalStrength.dbm
    }
}
