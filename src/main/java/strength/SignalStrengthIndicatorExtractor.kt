package strength

import android.telephony.SignalStrength
import indicator.core.IndicatorExtractor

/**
 * Reads the GSM/WCDMA signal as an ASU level (0 to 31, 99 when unknown).
 */
class SignalStrengthIndicatorExtractor : IndicatorExtractor<SignalStrength, Int> {
    override fun extract(source: SignalStrength): Int? = source.gsmSignalStrength
}
