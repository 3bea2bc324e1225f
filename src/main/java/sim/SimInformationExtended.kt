/*
 * Adds SIM status, operator label, identifiers and per-service flags to a SimInformation by
 * copying its four fields into the superclass. Equality and hashing are inherited, so they look
 * only at those four fields, while toString lists the extra fields followed by the base text.
 */
package sim

import com.v3d.android.library.radio.sim.SimStatus

class SimInformationExtended constructor(
    /** Sim information this one extends */
    private val simInformation: SimInformation,

    /** [SimStatus] corresponding to subscription */
    val simStatus: SimStatus,
    /** Label about sim */
    val operatorLabel: String?,
    /** IMSI */
    val imsi: String?,
    /** Msisdn */
    val msisdn: String?,
    /** data enabled */
    @get:JvmName("isDataEnabled")
    val dataEnabled: Boolean,
    /** voice enabled */
    @get:JvmName("isVoiceEnabled")
    val voiceEnabled: Boolean,
    /** message enabled */
    @get:JvmName("isMessageEnabled")
    val messageEnabled: Boolean
) : SimInformation(
    subscriptionId = simInformation.subscriptionId,
    slotIndex = simInformation.slotIndex,
    mcc = simInformation.mcc,
    mnc = simInformation.mnc
) {
    override fun toString(): String {
        return "SimInformationExtended(operatorLabel=$operatorLabel, imsi=$imsi, msisdn=$msisdn, dataEnabled=$dataEnabled, voiceEnabled=$voiceEnabled, messageEnabled=$messageEnabled) ${super.toString()}"
    }
}
