package app.tdscdma.rule

import indicator.core.IndicatorValidator

/**
 * Accepts a UARFCN from 0 to 65535 inclusive.
 */
class TdscdmaUarfcnRule<S> : IndicatorValidator<S, Int> {
    override fun validate(value: Int, source: S): Boolean = value in 0..65535
}
