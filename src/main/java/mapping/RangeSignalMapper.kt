package mapping

import indicator.core.IndicatorConverter

/**
 * Apply range signal allowed
 */
open class RangeSignalMapper<S> : IndicatorConverter<S, Int, Int> {
    override fun convert(initialValue: Int, source: S?): Int? = inNegativeRange(initialValue)
        ?: mapOutOfRange(initialValue)

    /**
     * Apply range if [initialValue] is not in negative range
     */
    open fun mapOutOfRange(initialValue: Int): Int? = when {
        initialValue == 99 -> null

        initialValue < 0 -> {
            // Values below -140 are divided by 10, so -1050 becomes -105.
            if (initialValue < -140) (initialValue / 10.0).toInt() else initialValue
        }

        // Positive values above 140 are divided by -10, so 950 becomes -95.
        initialValue > 140 -> (initialValue / -10.0).toInt()

        else -> {
            val negated = initialValue * -1
            // The negated value must fall in -140..-44, so 44..140 are accepted and 1..43 yield
            // null.
            if (negated in -140..-44) negated else null
        }
    }

    /**
     * Apply range if [initialValue] is in negative range
     */
    private fun inNegativeRange(initialValue: Int): Int? = if (initialValue in (-200..-2)) initialValue else null

    companion object
}
