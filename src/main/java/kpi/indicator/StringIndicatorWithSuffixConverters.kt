package kpi.indicator

import indicator.core.IndicatorConverter
import indicator.core.IndicatorExtractor
import indicator.core.IndicatorValidator
import sim.kpi.FilteredIndicator
import telephony2.TelephonyManagerWrapper

/**
 * MNC of the SIM: the suffix of the SIM operator code.
 */
class StringIndicatorWithSuffixConverters(
    indicatorExtractors: List<IndicatorExtractor<TelephonyManagerWrapper, String>>,
    indicatorConverters: List<IndicatorConverter<TelephonyManagerWrapper, String, String>>,
    indicatorValidator: IndicatorValidator<TelephonyManagerWrapper, String>
) : FilteredIndicator<TelephonyManagerWrapper, String, String>(indicatorExtractors, indicatorConverters, indicatorValidator, null)
