/*
 * Returns the primary scrambling code of a GSM cell location as it is.
 */
package signal

import android.telephony.gsm.GsmCellLocation
import indicator.core.IndicatorExtractor

/**
 * Get PSC form cell location.
 */
internal class CellPscExtractor : IndicatorExtractor<GsmCellLocation, Int> {
    override fun extract(source: GsmCellLocation): Int? = source.psc
}
