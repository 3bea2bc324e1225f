/*
 * Returns the mobile network code from a GSM cell's identity as a plain Int.
 */
package cellinfo2

import android.telephony.CellInfoGsm
import indicator.core.IndicatorExtractor

class GsmMncExtractor : IndicatorExtractor<CellInfoGsm, Int> {
    override fun extract(source: CellInfoGsm): Int {
        return source.cellIdentity.mnc
    }
}
