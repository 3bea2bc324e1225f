/*
 * Accepts an Int only within -140..-44 inclusive; the source is ignored.
 */
package rangecheck

import indicator.core.IndicatorValidator

class RsrpRange<S> : IndicatorValidator<S?, Int> {

    override fun validate(value: Int, source: S?): Boolean {
        return value in -140..-44
    }

    companion object
}
