package app.tdscdma.rule

import indicator.core.IndicatorValidator

/**
 * Accepts a TD-SCDMA location area code from 0 to 65535 inclusive.
 */
class TdscdmaLacRule<S> : IndicatorValidator<S, Int> {
    override fun validate(value: Int, source: S): Boolean = value in 0..65535
}
