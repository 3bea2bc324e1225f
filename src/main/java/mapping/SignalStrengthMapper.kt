package mapping

import android.telephony.SignalStrength
import indicator.core.IndicatorConverter

/**
 * Map the value get from [SignalStrength] by dividing it by ten
 */
class SignalStrengthMapper : IndicatorConverter<SignalStrength, Int, Int> {
    /**
     * Integer division truncates toward zero, so -1055 becomes -105.
     */
    override fun convert(initialValue: Int, source: SignalStrength?): Int? = (initialValue / 10.0).toInt()
}
