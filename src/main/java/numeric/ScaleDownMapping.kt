package numeric

import indicator.core.IndicatorConverter

open class ScaleDownMapping<S : Any> : IndicatorConverter<S, Int, Int> {

    override fun convert(initialValue: Int, source: S?): Int? {
        return scaleDown(initialValue, source)
    }

    /**
     * Take a value and apply a division if it is not negative. In other case returns 'null'.
     */
    open fun scaleDown(initialValue: Int, source: S?): Int? {
        // Negative input gives null; otherwise the value is divided by -10, so 55 gives -5 with
        // truncation.
        return initialValue
            .takeIf { it >= 0 }
            ?.div(-10)
    }
}
