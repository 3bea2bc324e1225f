/*
 * Validator that accepts everything: validate forwards to matchesValue, which returns true for
 * every value and source.
 */
package app.filter

import indicator.core.IndicatorValidator

class AcceptAllFilter<S> : IndicatorValidator<S, Int> {
    override fun validate(aInteger: Int, aT: S): Boolean {
        return matchesValue(aInteger, aT)
    }

    fun matchesValue(value: Int, source: S): Boolean {
        return true
    }
}
