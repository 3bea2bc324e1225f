/*
 * Base for indicators read out of a SignalStrength's text form by token position.
 */
package telephony5

import android.telephony.SignalStrength
import indicator.core.IndicatorExtractor

abstract class SignalStrengthExtractor<O> : IndicatorExtractor<SignalStrength, O> {

    fun parseField(signalStrength: SignalStrength, index: Int): Int? {
        // Splits on single spaces, so consecutive spaces produce empty tokens that shift
        // positions.
        val results: Array<String> = signalStrength.toString().split(" ").toTypedArray()

        // An index past the last token returns null instead of throwing.
        if (results.size > index) {
            try {
                // Trims control characters and spaces; a non-numeric token falls through to null.
                return results[index].trim { it <= ' ' }.toInt()
            } catch (e: NumberFormatException) {
            }
        }

        return null
    }
}
