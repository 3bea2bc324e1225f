/*
 * Returns the long alphabetic operator name from a TD-SCDMA cell's identity as a CharSequence; the
 * return type allows null even though the declared indicator type is CharSequence.
 */
package app.placeholder

import android.telephony.CellInfoTdscdma
import indicator.core.IndicatorExtractor

class OperatorAlphaLongExtractor : IndicatorExtractor<CellInfoTdscdma, CharSequence> {

    override fun extract(source: CellInfoTdscdma): CharSequence? {
        return source.cellIdentity.operatorAlphaLong
    }
}
