/*
 * Accepts an Int only within -20..-3 inclusive; the source is ignored.
 */
package rangecheck

import indicator.core.IndicatorValidator

class RsrqRange<S> : IndicatorValidator<S?, Int> {

    override fun validate(value: Int, source: S?): Boolean {
        return value in -20..-3
    }

    companion object
}
