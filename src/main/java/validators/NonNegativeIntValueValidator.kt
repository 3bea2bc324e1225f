/*
 * Casts the value to Number and truncates it to Int, then accepts zero and above; 7.8 becomes 7
 * and passes, -0.9 becomes 0 and passes.
 */
package validators

import indicator.core.IndicatorValidator
import telephony2.TelephonyManagerWrapper

class NonNegativeIntValueValidator : IndicatorValidator<TelephonyManagerWrapper, Any> {

    override fun validate(value: Any, source: TelephonyManagerWrapper): Boolean {
        val intValue = (value as Number).toInt()
        return isValid(intValue, source)
    }

    fun isValid(value: Int, source: TelephonyManagerWrapper): Boolean {
        return value >= 0
    }
}
