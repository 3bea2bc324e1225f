package signal

import android.telephony.SignalStrength
import app.reflection.ReflectionHelper
import indicator.core.IndicatorExtractor

/**
 * Get ecio form SS, or null when it is not available.
 */
internal class WcdmaEcioExtractor(private val mSignalStrengthReflectionHelper: ReflectionHelper<SignalStrength>?) :
        IndicatorExtractor<SignalStrength, Int> {
    override fun extract(source: SignalStrength): Int? {
        // Null when no helper was given, or when the reflective call does not yield an Int.
        return mSignalStrengthReflectionHelper?.callInstance(source, "getWcdmaEcio") as? Int
    }
}
