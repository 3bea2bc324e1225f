/*
 * Returns the integer MCC from a CellInfoLte's cell identity, passing it through unchanged.
 */
package lte.cell.extract

import android.telephony.CellInfoLte
import indicator.core.IndicatorExtractor

class CellMccExtractor : IndicatorExtractor<CellInfoLte, Int> {
    override fun extract(source: CellInfoLte): Int {
        return source.cellIdentity.mcc
    }
}
