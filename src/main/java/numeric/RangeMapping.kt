/*
 * Keeps values in -20..-2 unchanged, divides values in -200..-21 by 10 with truncation toward zero
 * (-25 gives -2), and returns null for everything else.
 */
package numeric

import indicator.core.IndicatorConverter

class RangeMapping<S : Any> : IndicatorConverter<S, Int, Int> {

    companion object {
        const val MIN_THRESHOLD = -20
        const val MID_THRESHOLD = -200
        const val MAX_THRESHOLD = -2
    }

    override fun convert(initialValue: Int, source: S?): Int? {
        if (initialValue in (MIN_THRESHOLD..MAX_THRESHOLD)) {
            return initialValue
        }

        return initialValue
            .takeIf { it in MID_THRESHOLD until MIN_THRESHOLD }
            ?.let { it / 10 }
    }
}
