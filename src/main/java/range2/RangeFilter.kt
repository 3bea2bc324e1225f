package range2

import indicator.core.IndicatorValidator

/**
 * Accepts values from -113 to -44 inclusive, split at -51; e.g. -50 passes, -43 fails, -113
 * passes.
 */
open class RangeFilter<S> : IndicatorValidator<S, Int> {
    @JvmField
    val lowerBound = -113
    @JvmField
    val pivot = -51
    @JvmField
    val upperBound = -44

    // Values above the pivot are checked against the upper bound, all others against the lower bound.
    fun accepts(value: Int, source: S): Boolean {
        if (value > this.pivot) {
            return value <= this.upperBound
        }
        return value >= this.lowerBound
    }

    /**
     * Ignores source; the result depends only on value.
     */
    override fun validate(value: Int, source: S): Boolean {
        return this.accepts(value, source)
    }
}
