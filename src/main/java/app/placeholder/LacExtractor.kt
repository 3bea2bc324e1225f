/*
 * Reads the cell identity's LAC from a TD-SCDMA cell and returns it as an Int indicator value.
 */
package app.placeholder

import android.telephony.CellInfoTdscdma
import indicator.core.IndicatorExtractor

class LacExtractor : IndicatorExtractor<CellInfoTdscdma, Int> {

    override fun extract(source: CellInfoTdscdma): Int {
        return source.cellIdentity.lac
    }
}
