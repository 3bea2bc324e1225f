/*
 * Accepts every string, the empty string included, and does not look at the source.
 */
package validators

import indicator.core.IndicatorValidator
import telephony2.TelephonyManagerWrapper

class AnyStringValidator : IndicatorValidator<TelephonyManagerWrapper, String> {

    override fun validate(value: String, source: TelephonyManagerWrapper): Boolean {
        return true
    }
}
