/*
 * Returns the MNC as a String from the cell identity; the result is nullable and passed on as is.
 */
package lte.cell.extract

import android.telephony.CellInfoLte
import indicator.core.IndicatorExtractor

class CellMncStringExtractor : IndicatorExtractor<CellInfoLte, String> {
    override fun extract(source: CellInfoLte): String? {
        return source.cellIdentity.mncString
    }

}
