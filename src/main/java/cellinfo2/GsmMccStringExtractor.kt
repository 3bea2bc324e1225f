/*
 * Returns the mobile country code as a string from a GSM cell's identity, which may be null.
 */
package cellinfo2

import android.telephony.CellInfoGsm
import indicator.core.IndicatorExtractor

class GsmMccStringExtractor : IndicatorExtractor<CellInfoGsm, String> {
    override fun extract(source: CellInfoGsm): String? {
        return source.cellIdentity.mccString
    }
}
