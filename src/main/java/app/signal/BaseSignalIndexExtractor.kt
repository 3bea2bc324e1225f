/*
 * Reads field index 14 of a SignalStrength through the inherited parseField, returning a nullable
 * Int.
 */
package app.signal

import android.telephony.SignalStrength
import telephony5.SignalStrengthExtractor

open class BaseSignalIndexExtractor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength): Int? {
        return parseField(source, 14)
    }

    companion object {
    }
}
