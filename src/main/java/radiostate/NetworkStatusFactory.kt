package radiostate

import android.content.ContentResolver
import android.provider.Settings
import android.telephony.ServiceState
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.NetworkStatus
import sim.SimInformation

/**
 * Derives the [NetworkStatus] of a SIM from the airplane mode setting, the service state and, when
 * roaming, the country code of the network compared with the SIM's.
 */
object NetworkStatusFactory {

    fun create(
        cellInformation: CellInformation?,
        simInformation: SimInformation?,
        serviceState: ServiceState?,
        contentResolver: ContentResolver
    ): NetworkStatus {
        if (Settings.Global.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
            return NetworkStatus.AIRPLANE
        }
        if (serviceState == null) return NetworkStatus.UNKNOWN
        return when (serviceState.state) {
            ServiceState.STATE_POWER_OFF -> NetworkStatus.NO_SERVICE
            ServiceState.STATE_OUT_OF_SERVICE -> NetworkStatus.SEARCHING
            ServiceState.STATE_EMERGENCY_ONLY -> NetworkStatus.EMERGENCY_ONLY
            ServiceState.STATE_IN_SERVICE -> if (serviceState.roaming) roaming(cellInformation, simInformation, serviceState)
                else NetworkStatus.HOME_NETWORK
            else -> NetworkStatus.UNKNOWN
        }
    }

    private fun roaming(
        cellInformation: CellInformation?,
        simInformation: SimInformation?,
        serviceState: ServiceState
    ): NetworkStatus {
        val networkMcc = cellInformation?.mcc ?: serviceState.operatorNumeric?.take(3)
        val simMcc = simInformation?.mcc
        return when {
            networkMcc.isNullOrEmpty() || simMcc.isNullOrEmpty() -> NetworkStatus.ROAMING
            networkMcc == simMcc -> NetworkStatus.ROAMING_NATIONAL
            else -> NetworkStatus.ROAMING_INTERNATIONAL
        }
    }
}
