package telephony

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import radio.information.CellInformationMonitor

/**
 * Reads the current radio state from a [TelephonyManager], checking the permissions each call
 * needs first; a call that is not allowed or fails gives null (or NETWORK_TYPE_UNKNOWN).
 */
@SuppressLint("MissingPermission")
object RadioStateHelper {

    private fun granted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun getCellLocation(context: Context, telephonyManager: TelephonyManager): CellLocation? =
        if (granted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            runCatching { telephonyManager.cellLocation }.getOrNull()
        } else null

    fun getAllCellInfo(context: Context, telephonyManager: TelephonyManager): List<CellInfo>? =
        if (granted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            runCatching { telephonyManager.allCellInfo }.getOrNull()
        } else null

    fun getNetworkType(context: Context, telephonyManager: TelephonyManager): Int =
        if (granted(context, Manifest.permission.READ_PHONE_STATE)) {
            runCatching { telephonyManager.dataNetworkType }.getOrDefault(TelephonyManager.NETWORK_TYPE_UNKNOWN)
        } else TelephonyManager.NETWORK_TYPE_UNKNOWN

    fun getSignalStrength(telephonyManager: TelephonyManager): SignalStrength? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            runCatching { telephonyManager.signalStrength }.getOrNull()
        } else null

    /**
     * Asks the system when allowed; otherwise the last state the monitor received from the
     * listener callbacks.
     */
    fun getServiceState(
        context: Context,
        telephonyManager: TelephonyManager?,
        monitor: CellInformationMonitor?
    ): ServiceState? {
        val allowed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            granted(context, Manifest.permission.READ_PHONE_STATE) &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || granted(context, Manifest.permission.ACCESS_FINE_LOCATION))
        val current = if (allowed) runCatching { telephonyManager?.serviceState }.getOrNull() else null
        return current ?: monitor?.serviceState
    }
}
