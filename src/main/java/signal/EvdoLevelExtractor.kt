/*
 * Extracts an Int from a SignalStrength by passing field index 4 to the inherited parseField
 * helper.
 */
package signal

import android.telephony.SignalStrength
import telephony5.SignalStrengthExtractor

/**
 * Get EVDO level form signal strength.
 */
internal class EvdoLevelExtractor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength) = parseField(source, INDEX_EVDO_LEVEL)

    companion object {
        private const val INDEX_EVDO_LEVEL = 4
    }
}
