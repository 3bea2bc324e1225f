/*
 * Reads the RSCP value from a TD-SCDMA cell's signal strength and returns it as an Int indicator
 * value.
 */
package app.placeholder

import android.telephony.CellInfoTdscdma
import indicator.core.IndicatorExtractor

class RscpExtractor : IndicatorExtractor<CellInfoTdscdma, Int> {

    override fun extract(source: CellInfoTdscdma): Int {
        return source.cellSignalStrength.rscp
    }
}
