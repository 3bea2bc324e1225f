/*
 * Accepts a value only when it lies in -113 to -44 inclusive, for example -80; the source is
 * ignored.
 */
package app.filter3

import indicator.core.IndicatorValidator

open class RangeFilter<S> : IndicatorValidator<S, Int> {
    val lowerBound = -113

    override fun validate(value: Int, source: S): Boolean {
        if (lowerBound <= value && value <= -44) return true
        return false
    }

    companion object {
}
}
