/*
 * Reads field index 12 of a SignalStrength through the inherited parseField, returning a nullable
 * Int.
 */
package app.signal

import android.telephony.SignalStrength
import telephony5.SignalStrengthExtractor

open class Field12Extractor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength): Int? {
        return parseField(source, 12)
    }

    companion object {
    }
}
