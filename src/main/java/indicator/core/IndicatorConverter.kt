package indicator.core

/**
 * Converts a value, and returns null if the value is not convertible
 */
interface IndicatorConverter<in S, I, O: Any> {

    /**
     * Converts a value, and returns null if the value is not convertible
     * @param initialValue value to convert
     * @param source source of the transformation
     * @return see above
     */
    fun convert(initialValue: I, source: S?): O?
}
