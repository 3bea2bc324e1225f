package indicator.core

/**
 * Validator of extracted value
 */
interface IndicatorValidator<in S, in O: Any> {

    /**
     * Checks whether the value passed as parameter is valid. The value must not be modified in this function.
     */
    fun validate(value: O, source: S): Boolean
}
