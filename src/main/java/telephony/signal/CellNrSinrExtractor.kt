/*
 * Returns the SS-SINR of the first 5G NR signal entry, or null when the SignalStrength holds no NR
 * entry.
 */
package telephony.signal

import android.telephony.CellSignalStrengthNr
import android.telephony.SignalStrength
import indicator.core.IndicatorExtractor

class CellNrSinrExtractor : IndicatorExtractor<SignalStrength, Int> {

    override fun extract(source: SignalStrength): Int? {
        return (source.cellSignalStrengths.filterIsInstance<CellSignalStrengthNr>()).firstOrNull()?.ssSinr
    }
}
