package kpi.indicator

import indicator.core.IndicatorExtractor
import indicator.core.IndicatorValidator
import sim.kpi.FilteredIndicator
import telephony2.TelephonyManagerWrapper

/**
 * Default data subscription id; the direct extractor is tried before the reflective one.
 */
class DataSubscriptionIndicator(
    indicatorExtractors: List<IndicatorExtractor<TelephonyManagerWrapper, Int>>,
    indicatorValidator: IndicatorValidator<TelephonyManagerWrapper, Int>
) : FilteredIndicator<TelephonyManagerWrapper, Int, Int>(indicatorExtractors, indicatorValidator)
