/*
 * Accepts strings of three characters or fewer, so "12" passes, the empty string passes and "1234"
 * fails.
 */
package validators

import indicator.core.IndicatorValidator
import telephony2.TelephonyManagerWrapper

class ShortCodeValidator : IndicatorValidator<TelephonyManagerWrapper, String> {

    override fun validate(value: String, source: TelephonyManagerWrapper): Boolean {
        return value.length <= 3
    }
}
