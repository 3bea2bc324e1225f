/*
 * Returns the location area code from a GSM cell's identity as a non-null Int.
 */
package cellinfo2

import android.telephony.CellInfoGsm
import indicator.core.IndicatorExtractor

class GsmLacExtractor : IndicatorExtractor<CellInfoGsm, Int> {
    override fun extract(source: CellInfoGsm): Int {
        return source.cellIdentity.lac
    }
}
