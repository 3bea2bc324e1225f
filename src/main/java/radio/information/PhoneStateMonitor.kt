/*
 * Turns PhoneStateListener callbacks into work for a CellInformationMonitor: cell-info lists, cell
 * locations and signal strengths are each completed with values read through RadioStateHelper and
 * queued on the monitor's executor. Service-state and mobile-data changes are handled in place
 * under this object's lock and reported through two open hooks that subclasses override, which
 * receive the previous value before it is replaced. The context for the helper reads always comes
 * from the RadioSimInformationProvider. With a null monitor the queuing calls return null and
 * service state is not remembered.
 */
package radio.information

import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import com.v3d.android.library.radio.radio.RadioSimInformationProvider
import java.util.concurrent.Future
import app.log.LogHelper
import telephony.RadioStateHelper

open class PhoneStateMonitor(
    private val telephonyManager: TelephonyManager,
    private val radioInformationManager: CellInformationMonitor?,
    private val radioSimInformationProvider: RadioSimInformationProvider
) : PhoneStateListener() {

    /**
     * Null until the first callback; only onUserMobileDataStateChanged sets it.
     */
    var userMobileDataState: Boolean? = null
        private set

    /**
     * Open, unlike the other callbacks; a null list is skipped by updateCellInfos and queues
     * nothing.
     */
    override fun onCellInfoChanged(cellInfos: List<CellInfo>?) {
        super.onCellInfoChanged(cellInfos)
        LogHelper.verbose(
            RadioPhoneStateListener_TAG,
            "onCellInfoChanged($cellInfos)"
        )
        updateCellInfos(cellInfos)
    }

    final override fun onCellLocationChanged(cellLocation: CellLocation) {
        super.onCellLocationChanged(cellLocation)
        LogHelper.verbose(
            RadioPhoneStateListener_TAG, "onCellLocationChanged($cellLocation)"
        )
        updateCellLocation(cellLocation)
    }

    final override fun onServiceStateChanged(serviceState: ServiceState?) {
        super.onServiceStateChanged(serviceState)
        LogHelper.verbose(
            RadioPhoneStateListener_TAG, "onServiceStateChanged($serviceState)"
        )
        // The previous state is read before the lock, and the hook runs before the new state is
        // stored, so it sees the old and new values side by side.
        val previousServiceState = radioInformationManager?.serviceState
        synchronized(this) {
            onServiceStateDiff(previousServiceState, serviceState)
            radioInformationManager?.serviceState = serviceState
        }
    }

    final override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        super.onSignalStrengthsChanged(signalStrength)
        LogHelper.verbose(
            RadioPhoneStateListener_TAG,
            "onSignalStrengthsChanged($signalStrength)"
        )
        // Besides this signal strength, submitRadioUpdates also queues a full cell-list refresh,
        // so each signal callback produces two tasks.
        val context = radioSimInformationProvider.context

        radioInformationManager?.submitRadioUpdates(
            cellLocation = RadioStateHelper.getCellLocation(
                context, telephonyManager
            ),
            signalStrength = signalStrength,
            networkType = RadioStateHelper.getNetworkType(context, telephonyManager),
            networkOperator = telephonyManager.getNetworkOperator(),
            serviceState = RadioStateHelper.getServiceState(
                context, telephonyManager, radioInformationManager
            )
        )
    }

    final override fun onUserMobileDataStateChanged(enabled : Boolean) {
        super.onUserMobileDataStateChanged(enabled)
        LogHelper.verbose(
            RadioPhoneStateListener_TAG,
            "onUserMobileDataStateChanged($enabled)"
        )
        synchronized(this) {
            // The first callback always reaches the hook with a null previous value; repeats of
            // the same value are dropped.
            if (userMobileDataState == null || userMobileDataState != enabled) {
                onUserMobileDataStateDiff(userMobileDataState, enabled)
                userMobileDataState = enabled
            }
        }
    }

    /**
     * Empty by default; runs while this object's lock is held.
     */
    open fun onServiceStateDiff(
        previousServiceState: ServiceState?,
        currentServiceState: ServiceState?
    ) {}

    open fun onUserMobileDataStateDiff(
        previousUserMobileDataState : Boolean?,
        currentUserMobileDataState : Boolean
    ) {}

    /**
     * Passes a null list through, unlike updateCellInfos; returns null only when no
     * CellInformationMonitor is set.
     */
    fun updateCellInfo(cellInfos: List<CellInfo>?): Future<*>? {
        val context = radioSimInformationProvider.context

        return radioInformationManager?.submitCellInfos(
            cellInfos = cellInfos,
            networkType = RadioStateHelper.getNetworkType(
                context, telephonyManager
            ),
            signalStrength = RadioStateHelper.getSignalStrength(telephonyManager),
            serviceState = RadioStateHelper.getServiceState(
                context,
                telephonyManager,
                radioInformationManager
            )
        )
    }

    fun updateCellInfos(cellInfos: List<CellInfo>?): Future<*>? {
        return cellInfos?.let { cellInfos ->
            updateCellInfo(cellInfos = cellInfos)
        }
    }

    /**
     * Signal strength, network type, operator and service state are read at call time and queued
     * together with the location.
     */
    fun updateCellLocation(cellLocation: CellLocation?): Future<*>? {
        val context = this.radioSimInformationProvider.context

        return this.radioInformationManager?.submitCellLocation(
            cellLocation = cellLocation,
            signalStrength = RadioStateHelper.getSignalStrength(telephonyManager),
            networkType = RadioStateHelper.getNetworkType(
                context, telephonyManager
            ),
            networkOperator = telephonyManager.getNetworkOperator(),
            serviceState = RadioStateHelper.getServiceState(
                context,
                telephonyManager,
                radioInformationManager
            )
        )
    }

    companion object {
        private const val RadioPhoneStateListener_TAG = "RadioPhoneStateListener"
    }
}
