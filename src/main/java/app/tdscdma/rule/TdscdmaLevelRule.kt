package app.tdscdma.rule

import indicator.core.IndicatorValidator

/**
 * Accepts a signal level from 0 (none) to 4 (great).
 */
class TdscdmaLevelRule<S> : IndicatorValidator<S, Int> {
    override fun validate(value: Int, source: S): Boolean = value in 0..4
}
