/*
 * Returns the MNC string from a TD-SCDMA cell's identity; the return type allows null even though
 * the declared indicator type is String.
 */
package app.placeholder

import android.telephony.CellInfoTdscdma
import indicator.core.IndicatorExtractor

class MncExtractor : IndicatorExtractor<CellInfoTdscdma, String> {

    override fun extract(source: CellInfoTdscdma): String? {
        return source.cellIdentity.mncString
    }
}
