/*
 * Accepts an Int only within -23..23 inclusive; the source is ignored.
 */
package rangecheck

import indicator.core.IndicatorValidator

class SnrRange<S> : IndicatorValidator<S?, Int> {

    override fun validate(value: Int, source: S?): Boolean {
        return value in -23..23
    }

    companion object
}
