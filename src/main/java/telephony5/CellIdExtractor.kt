/*
 * Reads the cell id from a GSM cell location as the extracted indicator.
 */
package telephony5

import android.telephony.gsm.GsmCellLocation
import indicator.core.IndicatorExtractor

class CellIdExtractor : IndicatorExtractor<GsmCellLocation, Int> {

    override fun extract(source: GsmCellLocation): Int? = source.cid
}
