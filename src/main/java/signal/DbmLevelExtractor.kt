/*
 * Extracts an Int from a SignalStrength by passing field index 3 to the inherited parseField
 * helper.
 */
package signal

import android.telephony.SignalStrength
import telephony5.SignalStrengthExtractor

/**
 * Get DBM level form signal strength.
 */
internal class DbmLevelExtractor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength) = parseField(source, INDEX_DBM_LEVEL)

    companion object {
        private const val INDEX_DBM_LEVEL = 3
    }
}
