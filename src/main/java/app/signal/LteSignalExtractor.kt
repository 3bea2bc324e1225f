/*
 * Gets the LTE signal value by calling a SignalStrength getter through the given reflection
 * helper. It returns null when the helper is null or when the call's result is not an Int.
 */
package app.signal

import android.telephony.SignalStrength
import app.reflection.ReflectionHelper
import indicator.core.IndicatorExtractor

class LteSignalExtractor(@JvmField val mSignalStrengthReflectionHelper: ReflectionHelper<SignalStrength>?) :
    IndicatorExtractor<SignalStrength, Int> {
    override fun extract(source: SignalStrength): Int? {
        // Tries both spellings of the getter name
        return mSignalStrengthReflectionHelper?.callInstance(
            source,
            "getLteSignalStrenght",
            "getLteSignalStrength"
        ) as? Int
    }

    companion object {
    }
}
