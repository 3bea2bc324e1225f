/*
 * Returns the CQI from a CellInfoLte's signal strength, passing the platform value through
 * unchanged.
 */
package lte.cell.extract

import android.telephony.CellInfoLte
import indicator.core.IndicatorExtractor

class LteCqiExtractor : IndicatorExtractor<CellInfoLte, Int> {
    override fun extract(source: CellInfoLte): Int {
        return source.cellSignalStrength.cqi
    }
}
