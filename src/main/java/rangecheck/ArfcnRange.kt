/*
 * Accepts an Int only within 0..1007 inclusive; the source is ignored.
 */
package rangecheck

import indicator.core.IndicatorValidator

class ArfcnRange<S> : IndicatorValidator<S?, Int> {

    override fun validate(value: Int, source: S?): Boolean {
        return value in 0..1007
    }

    companion object
}
