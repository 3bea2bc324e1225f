/*
 * Reads field index 9 of a SignalStrength through the inherited parseField, returning nullable
 * Int.
 */
package app.signal

import android.telephony.SignalStrength
import telephony5.SignalStrengthExtractor

class Field9Extractor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength): Int? {
        return parseField(source, 9)
    }

    companion object {
    }
}
