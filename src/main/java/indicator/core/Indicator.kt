package indicator.core

import pipeline2.PassThroughTransform

/**
 * Handles multiple indicators, that is multiple [IndicatorExtractor] that must try to provide a value until one succeeds.
 */
open class Indicator<S: Any, I, O: Any>
    /**
     * Initialize an indicator object with given extractor(s), converter(s) and validator.
     * Note: You can provide multiple extractors, useful if some KPIs are stored in multiple locations, and which location is known only a runtime
     * In case of multiple extractors passed at construction time, then the converters and validators are used
     * for all the extractors.
     * @param indicatorExtractors list of [IndicatorExtractor]
     * @param indicatorConverters list of [IndicatorConverter], null or a list of fixed size, same as list of extractors
     * @param indicatorValidator [IndicatorValidator] to apply
     */
    (indicatorExtractors: List<IndicatorExtractor<S, I>?>,
     indicatorConverters: List<IndicatorConverter<S, I, O>?>?,
     indicatorValidator: IndicatorValidator<S, O>) {

    /***
     * Last value
     */
    var value: O? = null

    /** Force subclass to explicitly set this value */
    protected var enabled = false

    /** Do not provide values if the feature is not enabled by business */
    open val isEnabled: Boolean
        get() = this.enabled

    /**
     * Checked at construction so that compute never reads past the end of the converter list; an
     * empty extractor list with an empty converter list passes.
     */
    init {
        require (indicatorConverters == null || indicatorConverters.size == indicatorExtractors.size) {
            "You must provide as many IndicatorConverter as IndicatorExtractor or pass null"
        }
    }

    /** List of extractors for sensor */
    protected val extractors: List<IndicatorExtractor<S, I>?> = indicatorExtractors
    /** List of converters, might be null... */
    protected val converters: List<IndicatorConverter<S, I, O>?>? = indicatorConverters
    /** Validator of value */
    protected val validator: IndicatorValidator<S, O> = indicatorValidator


    /** List of dependents KPI (for children KPI) */
    var dependents: List<Indicator<S, *, *>> = ArrayList()

    /**
     * Handles a source and sets [.value]
     * Note: Function is synchronized to avoid [.value] being updated concurrently.
     */
    @Synchronized
    fun compute(source: S?): O? {
        // An optimization: even if caches are clean, if the corresponding value is not enabled, then no need to continue!
        // Can save few ms while parsing some good cells
        if (source != null && this.isEnabled) {

            // Reset for each call: with no extractors the loop is skipped and value becomes null.
            var tmpValue: O? = null
            var rank = 0

            for (extractor in extractors) {

                // Converters are matched to extractors by position, so the converter at index rank
                // belongs to the extractor at the same index; the size check in init keeps this
                // get in range.
                val converter = converters?.get(rank)

                // Extract the desired indicator (inside PASS_THROUGH transform, if needed), and check its validity
                tmpValue = this.checkValue(
                    this.validator,
                    source,
                    this.applyConverter(converter ?: PassThroughTransform(), source, this.extractInput(extractor, source)))

                // The first extractor whose value survives conversion and validation wins; later
                // extractors are not tried, so order the list by preference.
                if (tmpValue != null) {
                    break
                }

                // increment rank
                rank++
            }
            // When every extractor fails, the last value is overwritten with null rather than
            // kept, so a stale reading never survives a failed compute.
            this.value = tmpValue
        }
        // With a null source or a disabled indicator, value is left untouched and the previous
        // result is returned.
        return this.value
    }

    /**
     * Apply one converter
     * @param converter from [IndicatorConverter] to apply. Ignored if null
     * @param source [S] source value
     * @param input input to apply transform on
     * @return converted value, or null if converter is null or input is null
     */
    private fun applyConverter(converter: IndicatorConverter<S, I, O>?, source: S?, input: I?) : O? {
        // A null input short-circuits before the converter runs, so converters only ever receive
        // non-null values.
        return if (input == null || converter == null) null else converter.convert(input, source)
    }

    /**
     * Extract desired value from source, possibly null is error
     * @param source source
     * @return resulting value
     */
    private fun extractInput(extractor: IndicatorExtractor<S, I>?, source: S?) : I? {
        return if (source == null || extractor == null) null else extractor.extract(source)
    }

    /**
     * Applies the validator to a value
     * @param validator [IndicatorValidator] to apply
     * @param source source to check value for
     * @param input value to check
     * @return the value if it is valid, else null
     */
    private fun checkValue(validator: IndicatorValidator<S, O>, source: S, input: O?) : O? {
        // A null converted value is never passed to the validator, which takes a non-null type.
        return if (input != null && validator.validate(input, source)) input else null
    }
}
