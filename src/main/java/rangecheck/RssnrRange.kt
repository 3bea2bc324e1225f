/*
 * Accepts an Int only within -43..20 inclusive; the source is ignored.
 */
package rangecheck

import indicator.core.IndicatorValidator

class RssnrRange<S> : IndicatorValidator<S?, Int> {

    override fun validate(value: Int, source: S?): Boolean {
        return value in -43..20
    }

    companion object
}
