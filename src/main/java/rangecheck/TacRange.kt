/*
 * Accepts an Int only within 0..65535 inclusive; the source is ignored.
 */
package rangecheck

import indicator.core.IndicatorValidator

class TacRange<S> : IndicatorValidator<S?, Int> {

    override fun validate(value: Int, source: S?): Boolean {
        return value in 0..65535
    }

    companion object
}
