/*
 * Returns the long operator name from a GSM cell's identity as a CharSequence, which may be null.
 */
package cellinfo2

import android.telephony.CellInfoGsm
import indicator.core.IndicatorExtractor

class GsmOperatorAlphaLongExtractor : IndicatorExtractor<CellInfoGsm, CharSequence> {
    override fun extract(source: CellInfoGsm): CharSequence? {
        return source.cellIdentity.operatorAlphaLong
    }
}
