package app.tdscdma.rule

import indicator.core.IndicatorValidator

/**
 * Accepts a signal from -120 to -24 dBm inclusive.
 */
class TdscdmaDbmRule<S> : IndicatorValidator<S, Int> {
    override fun validate(value: Int, source: S): Boolean = value in -120..-24
}
