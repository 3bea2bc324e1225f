/*
 * Determines a device's 5G NR state by calling ServiceState methods through reflection and by
 * searching toString() text for NrState and NrStatus names. isNrConnected tries the registration
 * scan, then resolveNrState, then the availability flags from isNrUsable. Every reflective call
 * goes through invokeNoArgMethod, which turns failures into null.
 */
package network2

import android.telephony.TelephonyManager
import com.orange.labs.mrnetworkcore.tools.NrState
import com.orange.labs.mrnetworkcore.tools.NrStatus

// Picks the highest NR state found in the text of the service state's registration infos
fun getMaxNrStateFromRegistration(telephonyManager: TelephonyManager): NrState? {
    val currentServiceState = invokeNoArgMethod(telephonyManager, "getServiceState")

    val networkRegistrationInfoList = invokeNoArgMethod(currentServiceState, "getNetworkRegistrationInfoList")

    val nrStates: MutableList<NrState> = ArrayList()
    if (networkRegistrationInfoList != null) {
        // Each entry's string form is checked against every NrState text, and the first enum
        // constant whose text occurs in it is kept.
        for (networkRegistrationInfo in networkRegistrationInfoList as MutableList<*>) {
            val infoString = networkRegistrationInfo.toString()
            val infoNrState = NrState.values().find { v -> infoString.contains(v.textValue) }
            if (infoNrState != null) {
                nrStates.add(infoNrState)
            }
        }

        // Ranks by NrState.value, so the largest value wins; an empty list gives null.
        val nrState = nrStates.maxByOrNull { v -> v.value } ?: return null
        return nrState
    }

    return null
}

fun resolveNrState(telephonyManager: TelephonyManager): NrState? {
    val currentServiceState = invokeNoArgMethod(telephonyManager, "getServiceState")
    val nrStateValue: Int? = invokeNoArgMethod(currentServiceState, "getNrState") as Int?
    val newNrState: NrState? = NrState.fromValue(nrStateValue)

    val nrStatusValue: Int? = invokeNoArgMethod(currentServiceState, "getNrStatus") as Int?
    val newNrStateFromStatus: NrState? = NrState.fromValue(nrStatusValue)

    // NrStatus constants are scanned in reverse declaration order, so the last-declared status
    // whose text occurs wins.
    val nrStatus = NrStatus.values().reversed().find { v -> currentServiceState.toString().contains(v.textValue) }
    val newNrStateFromText: NrState? = NrState.fromValue(nrStatus?.value)

    // Sources are tried in a fixed order: getNrState, then getNrStatus, then the status text, and
    // last a reverse scan of NrState texts.
    return when {
        newNrState != null -> newNrState
        newNrStateFromStatus != null -> newNrStateFromStatus
        newNrStateFromText != null -> newNrStateFromText
        else -> NrState.values().reversed().find { v -> currentServiceState.toString().contains(v.textValue) }
    }
}

// Calls a no-argument method by reflection; null when the object is null or the call fails
fun invokeNoArgMethod(obj: Any?, method: String): Any? {
    var res: Any? = null
    if (obj != null) {
        try {
            // getDeclaredMethod only finds methods declared on the runtime class itself, not
            // inherited ones, so any miss ends up in the catch.
            res = Class.forName(obj.javaClass.name).getDeclaredMethod(method).invoke(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return res
}

// Reads the NR availability flags from the service state's text form
fun isNrUsable(telephonyManager: TelephonyManager): Boolean {
    val currentServiceState = invokeNoArgMethod(telephonyManager, "getServiceState")
    // Spaces are stripped first, so both "key = value" and "key=value" match.
    val dcUsable: Boolean = currentServiceState.toString().replace(" ", "").contains("isDcNrRestricted=false")
    val nrUsable: Boolean = currentServiceState.toString().replace(" ", "").contains("isNrAvailable=true")
    val endcUsable: Boolean = currentServiceState.toString().replace(" ", "").contains("isEnDcAvailable=true")
    // All three flags must appear with the required value; a missing key counts as unusable.
    return (dcUsable && nrUsable && endcUsable)
}

fun isNrConnected(telephonyManager: TelephonyManager): Boolean {
    val state = getMaxNrStateFromRegistration(telephonyManager)
    return if (state == NrState.CONNECTED) {
        true
    } else {
        if (resolveNrState(telephonyManager) == NrState.CONNECTED) {
            true
        } else {
            isNrUsable(telephonyManager)
        }
    }
}
