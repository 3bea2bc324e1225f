package sim.kpi

import anonymous.AnonymousConfig
import indicator.core.Indicator
import indicator.core.IndicatorConverter
import indicator.core.IndicatorExtractor
import indicator.core.IndicatorValidator

/**
 * [Indicator] object to which multiple [IndicatorExtractor] and one [IndicatorConverter] are associated
 * and a feature to check if KPI can be computed according to a [AnonymousConfig] object.
 * Good for reading values like Sim KPIs
 */
open class FilteredIndicator<S: Any, I, O: Any>
    /**
     * Initialize an indicator object with given extractor(s), converter(s) and validator.
     * Note: You can provide multiple extractors, useful if some KPIs are stored in multiple locations, and which location is known only a runtime
     * In case of multiple extractors passed at construction time, then the converter is used
     * for all the extractors
     *
     * @param indicatorExtractors list of [IndicatorExtractor]
     * @param indicatorConverters list of [IndicatorConverter]
     * @param indicatorValidator [IndicatorValidator] to apply
     * @param kpiAnonymousFilter [AnonymousConfig] to check filtering level, may be null if no filtering should be applied
     */
    constructor(
            indicatorExtractors: List<IndicatorExtractor<S, I>>,
            indicatorConverters: List<IndicatorConverter<S, I, O>>?,
            indicatorValidator: IndicatorValidator<S, O>,
            protected val anonymousFilter: AnonymousConfig?) : Indicator<S, I, O>(indicatorExtractors, indicatorConverters, indicatorValidator) {

    init {
        enabled = true
    }

    /**
     * Initialize an indicator with an extractor, converter and validator
     *
     * @param indicatorExtractor extractor
     * @param indicatorConverter converter
     * @param indicatorValidator [IndicatorValidator] to apply
     */
    constructor(indicatorExtractor: IndicatorExtractor<S, I>, indicatorConverter: IndicatorConverter<S, I, O>?, indicatorValidator: IndicatorValidator<S, O>) :
            this(listOf(indicatorExtractor), if (indicatorConverter != null) listOf(indicatorConverter) else null , indicatorValidator, null)

    /**
     * Initialize an indicator with extractors and a validator, without converter nor filtering
     */
    constructor(indicatorExtractors: List<IndicatorExtractor<S, I>>, indicatorValidator: IndicatorValidator<S, O>) :
            this(indicatorExtractors, null, indicatorValidator, null)

    /**
     * Initialize an indicator with extractors, a validator and an anonymous filter, without converter
     */
    constructor(indicatorExtractors: List<IndicatorExtractor<S, I>>, indicatorValidator: IndicatorValidator<S, O>, kpiAnonymousFilter: AnonymousConfig?) :
            this(indicatorExtractors, null, indicatorValidator, kpiAnonymousFilter)
}
