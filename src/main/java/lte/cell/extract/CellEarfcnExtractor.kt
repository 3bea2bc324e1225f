/*
 * Returns the EARFCN from a CellInfoLte's cell identity unchanged, with no conversion here.
 */
package lte.cell.extract

import android.telephony.CellInfoLte
import indicator.core.IndicatorExtractor

class CellEarfcnExtractor : IndicatorExtractor<CellInfoLte, Int> {
    override fun extract(source: CellInfoLte): Int {
        return source.cellIdentity.earfcn
    }
}
