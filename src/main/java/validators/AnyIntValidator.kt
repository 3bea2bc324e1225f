/*
 * Casts the value to Number, which throws for any other type, then truncates it to Int and accepts
 * every result.
 */
package validators

import indicator.core.IndicatorValidator
import telephony2.TelephonyManagerWrapper

class AnyIntValidator : IndicatorValidator<TelephonyManagerWrapper, Any> {

    override fun validate(value: Any, source: TelephonyManagerWrapper): Boolean {
        val intValue = (value as Number).toInt()
        return isValid(intValue, source)
    }

    fun isValid(value: Int, source: TelephonyManagerWrapper): Boolean {
        return true
    }
}
