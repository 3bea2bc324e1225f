/*
 * Accepts only strings of exactly 15 characters, whatever those characters are; the source is not
 * consulted.
 */
package validators

import indicator.core.IndicatorValidator
import telephony2.TelephonyManagerWrapper

class ImeiLengthValidator : IndicatorValidator<TelephonyManagerWrapper, String> {

    override fun validate(value: String, source: TelephonyManagerWrapper): Boolean {
        return value.length == 15
    }
}
