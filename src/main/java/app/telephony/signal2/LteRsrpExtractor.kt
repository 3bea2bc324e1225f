/*
 * Gets a reading by having the injected reflection helper call getLteRsrp on the SignalStrength by
 * name.
 */
package app.telephony.signal2

import android.telephony.SignalStrength
import app.reflection.ReflectionHelper
import indicator.core.IndicatorExtractor

class LteRsrpExtractor(private val reflectionHelper: ReflectionHelper<SignalStrength>?) : IndicatorExtractor<SignalStrength, Int> {

    companion object {
        private const val METHOD_NAME = "getLteRsrp"
    }

    override fun extract(source: SignalStrength): Int? {
        // A null helper yields null without calling anything.
        return reflectionHelper?.callInstance<Int>(source, METHOD_NAME)
    }
}
