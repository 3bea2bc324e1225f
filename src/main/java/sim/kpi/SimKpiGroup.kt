package sim.kpi

import com.v3d.android.library.radio.sim.SimStatus
import indicator.core.IndicatorGroup
import sim.SimInformation
import sim.SimInformationExtended

/**
 * Base class for SIM KPI, inheritance is designed in order to access API that is not available on some devices
 */
abstract class SimKpiGroup<T: Any>

    /**
     * Creates a SIM KPI group, with given indicators
     */
    protected constructor(
            subscriptionIdSimKpiProcessor: FilteredIndicator<T, Int, Int>?,
            simSlotIndexSimKpiProcessor: FilteredIndicator<T, Int, Int>?,
            simStatusSimKpiProcessor: FilteredIndicator<T, Int, SimStatus>?,
            imsiSimKpiProcessor: FilteredIndicator<T, String, String>?,
            operatorLabelSimKpiProcessor: FilteredIndicator<T, String, String>?,
            mccSimKpiProcessor: FilteredIndicator<T, String, String>?,
            mncSimKpiProcessor: FilteredIndicator<T, String, String>?,
            msisdnSimKpiProcessor: FilteredIndicator<T, String, String>?,
            defaultVoiceSubscriptionIdSimKpiProcessor: FilteredIndicator<T, Int, Int>?,
            defaultDataSubscriptionIdSimKpiProcessor: FilteredIndicator<T, Int, Int>?,
            defaultSmsSubscriptionIdSimKpiProcessor: FilteredIndicator<T, Int, Int>?,
            phoneCountSimKpiProcessor: FilteredIndicator<T, Int, Int>?)
    : IndicatorGroup<FilteredIndicator<T, *, *>, T>() {

    /** Subscription ID (if available) */
    private val subscriptionId: FilteredIndicator<T, Int, Int>?
    /** SIM slot index (if available */
    private val simSlotIndex: FilteredIndicator<T, Int, Int>?
    /** Status of SIM card */
    private val simStatus : FilteredIndicator<T, Int, SimStatus>?
    /** IMSI of SIM card */
    private val imsi: FilteredIndicator<T, String, String>?
    /** Operator label */
    private val operatorLabel: FilteredIndicator<T, String, String>?
    /** Mobile Country Code */
    private val mcc: FilteredIndicator<T, String, String>?
    /** Mobile Network Code */
    private val mnc: FilteredIndicator<T, String, String>?
    /** MSISDN number of SIM card */
    private val msisdn: FilteredIndicator<T, String, String>?
    private val defaultVoiceSubscriptionId: FilteredIndicator<T, Int, Int>?
    private val defaultDataSubscriptionId: FilteredIndicator<T, Int, Int>?
    private val defaultSmsSubscriptionId:  FilteredIndicator<T, Int, Int>?
    private val phoneCount: FilteredIndicator<T, Int, Int>?

    init {
        this.subscriptionId = subscriptionIdSimKpiProcessor
        this.simSlotIndex = simSlotIndexSimKpiProcessor
        this.simStatus = simStatusSimKpiProcessor
        this.imsi = imsiSimKpiProcessor
        this.operatorLabel = operatorLabelSimKpiProcessor
        this.mcc = mccSimKpiProcessor
        this.mnc = mncSimKpiProcessor
        this.msisdn = msisdnSimKpiProcessor
        this.defaultVoiceSubscriptionId = defaultVoiceSubscriptionIdSimKpiProcessor
        this.defaultDataSubscriptionId = defaultDataSubscriptionIdSimKpiProcessor
        this.defaultSmsSubscriptionId = defaultSmsSubscriptionIdSimKpiProcessor
        this.phoneCount = phoneCountSimKpiProcessor

        // Registration order is the order collect runs compute, and null processors are left out,
        // so the processor list can be shorter than twelve.
        this.addProcessor(subscriptionIdSimKpiProcessor)
        this.addProcessor(simSlotIndexSimKpiProcessor)
        this.addProcessor(simStatusSimKpiProcessor)
        this.addProcessor(imsiSimKpiProcessor)
        this.addProcessor(operatorLabelSimKpiProcessor)
        this.addProcessor(mccSimKpiProcessor)
        this.addProcessor(mncSimKpiProcessor)
        this.addProcessor(msisdnSimKpiProcessor)
        this.addProcessor(defaultVoiceSubscriptionIdSimKpiProcessor)
        this.addProcessor(defaultDataSubscriptionIdSimKpiProcessor)
        this.addProcessor(defaultSmsSubscriptionIdSimKpiProcessor)
        this.addProcessor(phoneCountSimKpiProcessor)
    }

    /**
     * Collects all KPIs (if they were registered)
     */
    @Synchronized
    fun collect(telephonyManagerWrapper: T) : SimInformation {

        // Perform the extraction for every registered processor
        for (processor: FilteredIndicator<T, *, *> in processors.map { it }) {
            // Each compute updates the indicator's stored value, which the getters below read, so
            // this loop must finish before the SimInformation is built.
            processor.compute(telephonyManagerWrapper)
        }

        // Build the minimal SIM info object
        return SimInformation(this.getSubscriptionId(), this.getSimSlotIndex(), this.getMcc(), this.getMnc())
    }

    /** Indicate this SIM is the default sms SIM */
    fun isDefaultSmsSubscription() : Boolean {
        // When both indicators are absent or both values are null, null equals null and this
        // returns true; the same holds for the data and voice checks.
        return this.defaultSmsSubscriptionId?.value == this.subscriptionId?.value
    }

    fun getImsi() : String? {
        return this.imsi?.value
    }

    fun getMcc() : String? {
        return this.mcc?.value
    }

    fun getMnc() : String? {
        return this.mnc?.value
    }

    fun getMsisdn() : String? {
        return this.msisdn?.value
    }

    fun getOperatorLabel() : String? {
        return this.operatorLabel?.value
    }

    /** Indicate this SIM is the default data SIM */
    fun isDefaultDataSubscription() : Boolean {
        // Compares the last computed values, so call collect first or the result reflects a
        // previous snapshot.
        return this.defaultDataSubscriptionId?.value == this.subscriptionId?.value
    }

    /** Indicate this SIM is the default voice SIM */
    fun isDefaultVoiceSubscription() : Boolean {
        // A missing voice indicator with a null subscription ID also compares equal and reports
        // true.
        return this.defaultVoiceSubscriptionId?.value == this.subscriptionId?.value
    }

    /**
     * Returns the indicator itself, not its value, so callers read value or call compute on it
     * directly.
     */
    fun getPhoneCount() : FilteredIndicator<T, Int, Int>? {
        return this.phoneCount
    }

    /**
     * Creates a [SimInformationExtended] snapshot to check the constraints set on this SIM KPI Group
     * @param telephonyManagerWrapper [TelephonyManagerWrapper] object
     * @return [SimInformationExtended] object
     */
    abstract fun createSnapshot(telephonyManagerWrapper: T) : SimInformationExtended

    /** Returns the current SIM status (or [SimStatus.ABSENT] if KPI is not set or value is null) */
    protected fun getSimStatus() : SimStatus {
        // A missing indicator and a failed extraction are both reported as ABSENT, so the two
        // cannot be told apart here.
        return this.simStatus?.value ?: SimStatus.ABSENT
    }

    fun getSimSlotIndex() : Int? {
        return this.simSlotIndex?.value
    }

    /**
     * Null when the indicator is not registered, disabled before its first compute, or its
     * extractors all failed.
     */
    fun getSubscriptionId() : Int? {
        return this.subscriptionId?.value
    }
}
