package signal

import android.telephony.SignalStrength
import indicator.core.IndicatorExtractor

/**
 * Get signal strength for GSM connection mode form SS.
 */
internal class GsmSignalExtractor : IndicatorExtractor<SignalStrength, Int> {
    /**
     * Returns the platform value unchanged; it is never null here.
     */
    override fun extract(source: SignalStrength): Int? = source.gsmSignalStrength
}
