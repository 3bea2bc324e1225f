package app.tdscdma.rule

import indicator.core.IndicatorValidator

/**
 * Accepts an ASU level from 0 to 96 inclusive (99 means unknown).
 */
class TdscdmaAsuLevelRule<S> : IndicatorValidator<S, Int> {
    override fun validate(value: Int, source: S): Boolean = value in 0..96
}
