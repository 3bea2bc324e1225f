/*
 * Builds an extended SIM snapshot from a telephony wrapper using a group of KPI processors. The
 * twelve optional processors pass straight to the base group. createSnapshot first computes every
 * processor against the wrapper. It then collects the base SIM information and adds the status,
 * operator label, IMSI, msisdn and the three default-subscription flags.
 */
package telephony2

import com.v3d.android.library.radio.sim.SimStatus
import sim.SimInformationExtended
import sim.kpi.FilteredIndicator
import sim.kpi.SimKpiGroup

class SimKpiCollector(
        subscriptionIdSimKpiProcessor: FilteredIndicator<TelephonyManagerWrapper, Int, Int>?,
        simSlotIndexSimKpiProcessor: FilteredIndicator<TelephonyManagerWrapper, Int, Int>?,
        simStatusSimKpiProcessor: FilteredIndicator<TelephonyManagerWrapper, Int, SimStatus>?,
        imsiSimKpiProcessor: FilteredIndicator<TelephonyManagerWrapper, String, String>?,
        operatorLabelSimKpiProcessor: FilteredIndicator<TelephonyManagerWrapper, String, String>?,
        mccSimKpiProcessor: FilteredIndicator<TelephonyManagerWrapper, String, String>?,
        mncSimKpiProcessor: FilteredIndicator<TelephonyManagerWrapper, String, String>?,
        msisdnSimKpiProcessor: FilteredIndicator<TelephonyManagerWrapper, String, String>?,
        defaultVoiceSubscriptionIdSimKpiProcessor: FilteredIndicator<TelephonyManagerWrapper, Int, Int>?,
        defaultDataSubscriptionIdSimKpiProcessor: FilteredIndicator<TelephonyManagerWrapper, Int, Int>?,
        defaultSmsSubscriptionIdSimKpiProcessor: FilteredIndicator<TelephonyManagerWrapper, Int, Int>?,
        phoneCountSimKpiProcessor: FilteredIndicator<TelephonyManagerWrapper, Int, Int>?
) : SimKpiGroup<TelephonyManagerWrapper>(
        subscriptionIdSimKpiProcessor,
        simSlotIndexSimKpiProcessor,
        simStatusSimKpiProcessor,
        imsiSimKpiProcessor,
        operatorLabelSimKpiProcessor,
        mccSimKpiProcessor,
        mncSimKpiProcessor,
        msisdnSimKpiProcessor,
        defaultVoiceSubscriptionIdSimKpiProcessor,
        defaultDataSubscriptionIdSimKpiProcessor,
        defaultSmsSubscriptionIdSimKpiProcessor,
        phoneCountSimKpiProcessor
) {
    // Locks on this instance, so two snapshots cannot interleave one call's compute pass with
    // another call's reads.
    @Synchronized
    override fun createSnapshot(telephonyManagerWrapper: TelephonyManagerWrapper): SimInformationExtended {
        // This runs before collect and before every getter below, and all of them use the same
        // wrapper.
        processors.forEach { it.compute(telephonyManagerWrapper) }
        // The base SIM information is gathered first and then extended with the SIM status, the
        // operator label, the IMSI, the msisdn and whether this SIM is the default for data, voice
        // and SMS.
        val simInformation = collect(telephonyManagerWrapper)
        // The default flags go in as data, voice, SMS, which differs from the voice, data, SMS
        // order of this class's processor parameters.
        return SimInformationExtended(
                simInformation,
                getSimStatus(),
                getOperatorLabel(),
                getImsi(),
                getMsisdn(),
                isDefaultDataSubscription(),
                isDefaultVoiceSubscription(),
                isDefaultSmsSubscription()
        )
    }
}
