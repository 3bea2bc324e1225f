/*
 * Rejects any string that contains an ASCII letter; "310" and the empty string pass, while "31a"
 * fails.
 */
package validators

import indicator.core.IndicatorValidator
import telephony2.TelephonyManagerWrapper

class NoLettersValidator : IndicatorValidator<TelephonyManagerWrapper, String> {

    override fun validate(value: String, source: TelephonyManagerWrapper): Boolean {
        return !value.contains(Regex("[a-zA-Z]+"))
    }
}
