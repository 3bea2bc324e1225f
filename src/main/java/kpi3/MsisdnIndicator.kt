package kpi3

import anonymous.AnonymousConfig
import com.v3d.android.library.core.anonymous.AnonymousFilter
import indicator.core.IndicatorExtractor
import indicator.core.IndicatorValidator
import sim.kpi.FilteredIndicator
import telephony2.TelephonyManagerWrapper

/**
 * Phone number (MSISDN) of the SIM. Gives no value while the anonymous configuration hides it.
 */
class MsisdnIndicator(
    indicatorExtractors: List<IndicatorExtractor<TelephonyManagerWrapper, String>>,
    indicatorValidator: IndicatorValidator<TelephonyManagerWrapper, String>,
    kpiAnonymousFilter: AnonymousConfig?
) : FilteredIndicator<TelephonyManagerWrapper, String, String>(indicatorExtractors, indicatorValidator, kpiAnonymousFilter) {

    override val isEnabled: Boolean
        get() = super.isEnabled && anonymousFilter?.isAnonymousFor(AnonymousFilter.MSISDN) != true
}
