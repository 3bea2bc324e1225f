package mapping

import android.telephony.SignalStrength
import indicator.core.IndicatorConverter

/**
 * Map the value get from [SignalStrength] by dividing it by ten
 */
class SignalStrengthMapper : IndicatorConverter<Int, SignalStrength> {
    /**
     * Integer division truncates toward zero, so -1055 becomes -105.
     */
    override operator fun invoke(initialValue: Int, source: SignalStrength): Int? = (initialValue / 10.0).toInt()
}
