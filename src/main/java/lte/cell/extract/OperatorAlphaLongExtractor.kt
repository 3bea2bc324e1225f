/*
 * Returns the long operator name from the cell identity as a nullable CharSequence, passed through
 * unchanged.
 */
package lte.cell.extract

import android.telephony.CellInfoLte
import indicator.core.IndicatorExtractor

class OperatorAlphaLongExtractor : IndicatorExtractor<CellInfoLte, CharSequence> {
    override fun extract(source: CellInfoLte): CharSequence? {
        return source.cellIdentity.operatorAlphaLong
    }

}
