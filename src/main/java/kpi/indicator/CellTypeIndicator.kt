package kpi.indicator

import indicator.core.IndicatorExtractor
import indicator.core.IndicatorValidator
import sim.kpi.FilteredIndicator
import telephony2.TelephonyManagerWrapper

/**
 * Subscription id of the SIM.
 */
class CellTypeIndicator(
    indicatorExtractor: IndicatorExtractor<TelephonyManagerWrapper, Int>,
    indicatorValidator: IndicatorValidator<TelephonyManagerWrapper, Int>
) : FilteredIndicator<TelephonyManagerWrapper, Int, Int>(indicatorExtractor, null, indicatorValidator)
