/*
 * Returns the bandwidth from a CellInfoLte's cell identity, passing the platform value through
 * unchanged.
 */
package lte.cell.extract

import android.telephony.CellInfoLte
import indicator.core.IndicatorExtractor

class CellBandwidthExtractor : IndicatorExtractor<CellInfoLte, Int> {
    override fun extract(source: CellInfoLte): Int {
        return source.cellIdentity.bandwidth
    }
}
