package app.tdscdma.rule

import indicator.core.IndicatorValidator

/**
 * Accepts a cell parameter id from 0 to 127 inclusive.
 */
class TdscdmaCpidRule<S> : IndicatorValidator<S, Int> {
    override fun validate(value: Int, source: S): Boolean = value in 0..127
}
