/*
 * Reads the location area code from a GSM cell location as the indicator.
 */
package telephony5

import android.telephony.gsm.GsmCellLocation
import indicator.core.IndicatorExtractor

class LacExtractor : IndicatorExtractor<GsmCellLocation, Int> {

    override fun extract(source: GsmCellLocation): Int? = source.lac
}
