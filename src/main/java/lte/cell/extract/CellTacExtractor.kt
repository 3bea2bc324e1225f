/*
 * Returns the tracking area code from the cell identity, declared as a nullable Int.
 */
package lte.cell.extract

import android.telephony.CellInfoLte
import indicator.core.IndicatorExtractor

class CellTacExtractor : IndicatorExtractor<CellInfoLte, Int> {
    override fun extract(source: CellInfoLte): Int? {
        return source.cellIdentity.tac
    }
}
