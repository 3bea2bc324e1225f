package validation

import indicator.core.IndicatorValidator

/**
 * For models that report the signal in dBm on a wider scale: accepts -120 to -25 dBm inclusive.
 */
class ModelIndicatorValidator<S> : IndicatorValidator<S, Int> {
    override fun validate(value: Int, source: S): Boolean = value in -120..-25
}
