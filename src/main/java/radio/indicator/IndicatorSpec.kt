/*
 * Concrete Indicator that forces its enabled flag to true and offers constructor shortcuts for one
 * extractor or a list, with or without converters. Every secondary constructor funnels into the
 * list-based one, which alone passes the lists to Indicator; process just forwards to compute.
 */
package radio.indicator

import indicator.core.Indicator
import indicator.core.IndicatorConverter
import indicator.core.IndicatorExtractor
import indicator.core.IndicatorValidator

class IndicatorSpec<S : Any, I, O : Any>: Indicator<S, I, O> {

    /**
     * Runs after the Indicator constructor, so it overrides any enabled value set there.
     */
    init {
        enabled = true
    }

    /**
     * A null converter becomes a null list, not a list holding null.
     */
    constructor(indicatorExtractor: IndicatorExtractor<S, I>, indicatorConverter: IndicatorConverter<S, I, O>?, indicatorValidator: IndicatorValidator<S, O>)
            : this(listOf(indicatorExtractor), indicatorConverter?.let { listOf(it) }, indicatorValidator)

    constructor(indicatorExtractors: List<IndicatorExtractor<S, I>?>, indicatorValidator: IndicatorValidator<S, O>)
            : this(indicatorExtractors, null, indicatorValidator)

    constructor(indicatorExtractors: List<IndicatorExtractor<S, I>?>, indicatorConverters: List<IndicatorConverter<S, I, O>?>?, indicatorValidator: IndicatorValidator<S, O>)
            : super(indicatorExtractors, indicatorConverters, indicatorValidator)

    constructor(indicatorExtractor: IndicatorExtractor<S, I>, indicatorValidator: IndicatorValidator<S, O>)
            : this(listOf(indicatorExtractor), null, indicatorValidator)

    /** Computes the value from the given source, as [compute]. */
    fun process(source: S?): O? = compute(source)
}
