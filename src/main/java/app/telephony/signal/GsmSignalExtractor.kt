/*
 * Reads the GSM signal strength from a SignalStrength snapshot as the indicator value.
 */
package app.telephony.signal

import android.telephony.SignalStrength
import indicator.core.IndicatorExtractor

class GsmSignalExtractor : IndicatorExtractor<SignalStrength, Int> {
    override fun extract(source: SignalStrength): Int? {
        return source.gsmSignalStrength
    }
}
