package kpi3

import com.v3d.android.library.radio.sim.SimStatus
import indicator.core.IndicatorConverter
import indicator.core.IndicatorExtractor
import indicator.core.IndicatorValidator
import sim.kpi.FilteredIndicator
import telephony2.TelephonyManagerWrapper

/**
 * Status of the SIM, mapped from the telephony SIM state.
 */
class SimStatusIndicator(
    indicatorExtractors: List<IndicatorExtractor<TelephonyManagerWrapper, Int>>,
    indicatorConverters: List<IndicatorConverter<TelephonyManagerWrapper, Int, SimStatus>>,
    indicatorValidator: IndicatorValidator<TelephonyManagerWrapper, SimStatus>
) : FilteredIndicator<TelephonyManagerWrapper, Int, SimStatus>(indicatorExtractors, indicatorConverters, indicatorValidator, null)
