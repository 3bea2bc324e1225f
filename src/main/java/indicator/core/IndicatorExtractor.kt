package indicator.core

/**
 * Extract a value from a source
 */
interface IndicatorExtractor<S: Any, O> {

    /**
     * Extract a value from a source. Must return null if the value cannot be read or is in error (ex:  out of range)
     * @param source source to extract the value from
     * @return the value to extract, or null
     */
    fun extract(source: S): O?
}
