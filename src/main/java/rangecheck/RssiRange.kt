/*
 * Accepts an Int only within -23..40 inclusive; the source is ignored.
 */
package rangecheck

import indicator.core.IndicatorValidator

class RssiRange<S> : IndicatorValidator<S?, Int> {

    override fun validate(value: Int, source: S?): Boolean {
        return value in -23..40
    }

    companion object
}
