/*
 * Returns the EARFCN from a CellInfoLte's cell identity, reading the same property as
 * CellEarfcnExtractor.
 */
package lte.cell.extract

import android.telephony.CellInfoLte
import indicator.core.IndicatorExtractor

class CellEarfcnAltExtractor : IndicatorExtractor<CellInfoLte, Int> {
    override fun extract(source: CellInfoLte): Int {
        return source.cellIdentity.earfcn
    }
}
