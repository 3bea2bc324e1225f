/*
 * Reads field index 13 of a SignalStrength through the inherited parseField, returning a nullable
 * Int.
 */
package app.signal

import android.telephony.SignalStrength
import telephony5.SignalStrengthExtractor

open class Field13Extractor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength): Int? {
        return parseField(source, 13)
    }

    companion object {
    }
}
