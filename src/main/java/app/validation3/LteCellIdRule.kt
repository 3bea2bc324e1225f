package app.validation3

import indicator.core.IndicatorValidator

/**
 * Accepts a 28-bit E-UTRAN cell identity: 0 to 268435455 inclusive.
 */
class LteCellIdRule<S> : IndicatorValidator<S, Int> {
    override fun validate(value: Int, source: S): Boolean = value in 0..268435455
}
