/*
 * Maps Android telephony network-type codes to NetworkType and works out a 5G NR state from a
 * ServiceState. resolveNrState reads the ServiceState through the reflection helper, first from
 * its network registration info list and then from its own getters and text. Its NrState result
 * can be passed to currentNetworkType, which reports NR for connected or not-restricted states and
 * otherwise resolves the TelephonyManager's code through resolveNetworkType. A shared instance is
 * kept in the companion object.
 */
package com.v3d.android.library.radio.radio.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import app.reflection.ReflectionHelper
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.Generation
import com.v3d.android.library.radio.radio.model.NetworkType
import androidx.core.content.ContextCompat
import radio.information.CarrierAggregation4GReceiver

/**
 * NetworkTypeHelper
 *
 * Retrieve network type information.
 */
class NetworkTypeHelper(private val reflectionHelper: ReflectionHelper<ServiceState> = ReflectionHelper()) {

    /**
     * Resolve NetworkType from Int.
     *
     * @param networkType       the Int from Android
     * @return NetworkType      the retrieved @NetworkType
     */
    fun resolveNetworkType(
        networkType: Int, carrierAggregation4GBroadcastReceiver: CarrierAggregation4GReceiver? = null): NetworkType {
        // Stays null until a matching enum entry is found, so the default below can tell that no
        // entry matched.
        var networkTypeResult: NetworkType? = null

        // Linear scan in declaration order; the first entry whose code equals the input wins.
        for (currentNetworkType in NetworkType.values()) {
            if (currentNetworkType.networkType == networkType) {
                networkTypeResult = currentNetworkType
                break
            }
        }

        //Use NETWORK_TYPE_UNKNOWN as default
        if (networkTypeResult == null) {
            networkTypeResult = NetworkType.NETWORK_TYPE_UNKNOWN
        }

        //CA4G
        carrierAggregation4GBroadcastReceiver?.let {
            // A null aggregation flag leaves the result unchanged. Only an LTE result with the
            // flag true is upgraded, so LTE plus true gives LTE_CA, while any other type plus true
            // is kept as it is.
            it.isCarrierAggregated?.let { isCarrierAggregation ->
                if (networkTypeResult == NetworkType.NETWORK_TYPE_LTE && isCarrierAggregation) {
                    networkTypeResult = NetworkType.NETWORK_TYPE_LTE_CA
                }
            }
        }

        // Never null here, because the default above fills every unmatched case.
        return networkTypeResult!!
    }

    fun currentNetworkType(context: Context, telephonyManager: TelephonyManager?, nrState:NrState?): NetworkType? {

        // A CONNECTED or NOT_RESTRICTED state returns NR before the TelephonyManager is consulted,
        // even when that manager is null.
        if (nrState in connectedNrStates) return NetworkType.NETWORK_TYPE_NR

        // With no TelephonyManager and no connected NR state, the result is null.
        return telephonyManager?.run {

            /**
             * get network type
             */
            var networkType: Int
            // The data network type is read only when READ_PHONE_STATE is granted; otherwise the
            // general network type is used.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                networkType = this.dataNetworkType
            } else {
                networkType = this.networkType
            }

            // No aggregation receiver is passed, so this path never yields LTE_CA.
            resolveNetworkType(networkType)
        }
    }

    /**
     * Find NR (5g) state
     * @param serviceState
     * @param cellInformations
     * @return enum NrState or null if not found
     */
    fun resolveNrState(serviceState: ServiceState?, cellInformations: List<CellInformation>): NrState? {
        serviceState?.let {


            // Parse network registration info list
            (reflectionHelper.callInstance(it, "getNetworkRegistrationInfoList") as List<*>?)?.run {

                // Each registration entry is matched by its text to the first NrState, in
                // declaration order, whose "nrState=..." marker appears in it; entries with no
                // marker are dropped.
                val allNrStates = NrState.values()
                this.map { networkRegistrationInfo ->
                    val infoString = networkRegistrationInfo.toString()
                    var nrStateResult: NrState? = null
                    for (currentNrState in allNrStates) {
                        if (infoString.contains(currentNrState.textValue)) {
                            nrStateResult = currentNrState
                            break
                        }
                    }

                    nrStateResult
                }.filterNotNull().run {

                    // The highest-valued state across all entries wins, so entries showing NONE
                    // and CONNECTED give CONNECTED. With no matches, or a null list, control falls
                    // through to the checks below.
                    this.maxByOrNull { it.value }?.let {return it }
                }
            }


            val networkStateString = it.toString()

            // Both flags come from a regex match on the ServiceState's text, not from a getter.
            val isNrAvailable = "isNrAvailable? =? true".toRegex().containsMatchIn(networkStateString)
            val isDcNrRestricted = "isDcNrRestricted? =? true".toRegex().containsMatchIn(networkStateString)

            // findByValue gives null for a null or unlisted number.
            val nrStateSample1 = NrState.findByValue(reflectionHelper.callInstance(it, "getNrState") as Int?) // Sample 1
            val nrStatusSample1 = NrState.findByValue(reflectionHelper.callInstance(it, "getNrStatus") as Int?) // Sample 1

            // When neither NR state nor NR status is available, guess the state from the existence of a 5G cell
            val nrStateSample2 = when {
                // Elvis binds tighter than !=, so this tests whether either sample exists and then
                // yields the first non-null of the two.
                nrStateSample1 ?: nrStatusSample1 != null -> nrStateSample1 ?: nrStatusSample1
                !isNrAvailable -> null
                // Reached only when NR is available and neither getter produced a known state.
                cellInformations.any { it.generation == Generation.GENERATION_5G } -> NrState.CONNECTED
                else -> null
            }

            // Choose result from both sample
            val nrState =
                nrStateSample1 ?: nrStateSample2 ?:
                        // If NR is available but NR is restricted, we take restricted
                        if (isNrAvailable && isDcNrRestricted) NrState.RESTRICTED
                // If NR is available but NR is not restricted, we take not restricted
                else if (isNrAvailable && !isDcNrRestricted) NrState.NOT_RESTRICTED
                else NrState.values()
                    .map { nrState -> nrState to networkStateString.contains(nrState.textValue) }
                    .firstOrNull { it.second }?.first

            // The order of precedence is getNrState, then sample two, then the availability and
            // restriction flags, then a text scan. For example, both getters empty, NR available,
            // no 5G cell and restriction true gives RESTRICTED. When NR is not available, the scan
            // returns the first state whose marker appears in the text, or null.
            return@resolveNrState nrState
        }

        // A null ServiceState gives null.
        return null
    }

    /**
     * Enum NR (5G) States description
     */
    enum class NrState(val value: Int) {
        /**
         * These numbers rank states when several registration entries disagree; the higher value
         * wins.
         */
        NONE(-1),
        RESTRICTED(1),
        NOT_RESTRICTED(2),
        CONNECTED(3);

        /**
         * The substrings searched for in registration entries and in the ServiceState text.
         */
        internal val textValue: String
            get() {
                return when(this) {
                    NONE -> "nrState=NONE"
                    RESTRICTED -> "nrState=RESTRICTED"
                    NOT_RESTRICTED -> "nrState=NOT_RESTRICTED"
                    CONNECTED -> "nrState=CONNECTED"
                }
            }


        companion object {

            fun findByValue(value: Int?): NrState? {
                return values().find {
                    // A null input never equals an entry's value, so it yields null.
                    return@find value == it.value
                }
            }
        }
    }

    companion object {
        /**
         * Built eagerly with the default ReflectionHelper.
         */
        private val instance = NetworkTypeHelper()
        fun getInstance() = instance
        /**
         * The states that currentNetworkType reports as NR.
         */
        val connectedNrStates = listOf(NrState.CONNECTED, NrState.NOT_RESTRICTED)
    }
}
