/*
 * Accepts an Int only within 0..3279165 inclusive; the source is ignored.
 */
package rangecheck

import indicator.core.IndicatorValidator

class NrArfcnRange<S> : IndicatorValidator<S?, Int> {

    override fun validate(value: Int, source: S?): Boolean {
        return value in 0..3279165
    }

    companion object
}
