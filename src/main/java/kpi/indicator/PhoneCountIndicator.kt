package kpi.indicator

import indicator.core.IndicatorExtractor
import indicator.core.IndicatorValidator
import sim.kpi.FilteredIndicator
import telephony2.TelephonyManagerWrapper

/**
 * Number of phones (SIM slots) of the device.
 */
class PhoneCountIndicator(
    indicatorExtractors: List<IndicatorExtractor<TelephonyManagerWrapper, Int>>,
    indicatorValidator: IndicatorValidator<TelephonyManagerWrapper, Int>
) : FilteredIndicator<TelephonyManagerWrapper, Int, Int>(indicatorExtractors, indicatorValidator)
