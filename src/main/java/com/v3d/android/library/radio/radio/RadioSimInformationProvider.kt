/*
 * Tracks radio and cell state for one SIM subscription and reports it to registered listeners as
 * lists of RadioInformation. A TelephonyManager scoped to the subscription feeds three helpers. A
 * cell monitor calls back into this class, a phone state listener forwards its service-state and
 * mobile-data diffs here, and a mobile data monitor runs a timer. onStart seeds the listener with
 * the current cell location and cell info, then onPause registers it for the flags whose
 * permissions are held; onStop unregisters it and resets those flags. Each change path ends in
 * notifyCallbacks, which rebuilds the statuses on the handler under the instance lock and notifies
 * only when they differ from the stored list.
 */
package com.v3d.android.library.radio.radio

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.v3d.android.library.core.provider.InformationProvider
import com.v3d.android.library.radio.radio.helper.NetworkTypeHelper
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.DataStatus
import com.v3d.android.library.radio.sim.SimInformationProvider
import app.extensions.runOnHandler
import app.log.LogHelper
import app.radio2.TelephonyAdapterFactory
import radio.RadioInformation
import radiostate.DataStatusMapper
import radiostate.NetworkStatusFactory
import telephony.RadioStateHelper
import app.reflection.HelperRegistry
import radio.information.CarrierAggregation4GReceiver
import radio.information.CellInformationMonitor
import radio.information.MobileDataMonitor
import radio.information.PhoneStateMonitor
import radio.information.RadioInformationListener
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class RadioSimInformationProvider(
    context: Context,
    radioProcessorRepository: TelephonyAdapterFactory,
    carrierAggregation4GBroadcastReceiver: CarrierAggregation4GReceiver,
    private val simInformationProvider: SimInformationProvider,
    private val subscriptionId: Int?,
    private val reflectionFactory: HelperRegistry
) : InformationProvider<RadioInformationListener>(context), CellInformationMonitor.CellInfoChangeListener {

    // region variables

    private val telephonyManager: TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    private val subscriptionTelephonyManager: TelephonyManager? =
        if (subscriptionId != null) {
            // With an explicit id the manager is scoped directly; if the system service is null
            // this stays null, and so do all monitors built from it below.
            telephonyManager?.createForSubscriptionId(subscriptionId)
        } else {
            // Without an id, createForSubscriptionId is invoked through the reflection helper with
            // getSubscriptionId(); if the helper or the call yields null, the unscoped manager is
            // used unchanged.
            telephonyManager?.let { manager ->
                reflectionFactory
                    .helperFor(TelephonyManager::class.java)
                    ?.callInstance(
                        manager,
                        "createForSubscriptionId",
                        "createForSubscriptionId",
                        arrayOf<Class<*>>(Int::class.java),
                        arrayOf(getSubscriptionId())
                    ) as TelephonyManager?
            } ?: telephonyManager
        }

    /**
     * Last list sent to listeners; it is replaced only inside notifyCallbacks under the instance
     * lock and handed out only as a copy.
     */
    private var networkStatuses: List<RadioInformation> = ArrayList()

    /**
     * Null when no TelephonyManager is available; it runs on its own single-thread executor and
     * reports cell changes back to this provider.
     */
    private val cellInformationMonitor = subscriptionTelephonyManager?.let {
        CellInformationMonitor(
                context = context,
                telephonyManager = it,
                radioProcessorRepository = radioProcessorRepository,
                carrierAggregation4GBroadcastReceiver = carrierAggregation4GBroadcastReceiver,
                executorService = Executors.newSingleThreadExecutor(),
                callback = this
        )
    }

    private val phoneStateMonitor: PhoneStateMonitor? =
        subscriptionTelephonyManager?.let {
            // Calls super first so the base diff handling still runs, then forwards to this
            // provider's private handlers so listeners receive rebuilt statuses.
            object : PhoneStateMonitor(
                telephonyManager = it,
                radioInformationManager = cellInformationMonitor,
                radioSimInformationProvider = this@RadioSimInformationProvider
            ) {
                override fun onServiceStateDiff(previousServiceState: ServiceState?, currentServiceState: ServiceState?) {
                    super.onServiceStateDiff(previousServiceState, currentServiceState)
                    this@RadioSimInformationProvider.onServiceStateChanged(previousServiceState, currentServiceState)
                }

                override fun onUserMobileDataStateDiff(previousUserMobileDataState: Boolean?, currentUserMobileDataState: Boolean) {
                    super.onUserMobileDataStateDiff(previousUserMobileDataState, currentUserMobileDataState)
                    this@RadioSimInformationProvider.onUserMobileDataChanged(previousUserMobileDataState, currentUserMobileDataState)
                }
            }
        }

    /**
     * Built only when both the scoped manager and the phone state monitor exist; its timer is
     * started in onStart and stopped in onStop.
     */
    private val mobileDataMonitor =
        subscriptionTelephonyManager?.let { manager ->
            phoneStateMonitor?.let {
                MobileDataMonitor(context, manager, cellInformationMonitor)
            }
        }

    /**
     * Tracks the listen flags previously granted for this [RadioSimInformationProvider] so that it
     * may detect the need to start listening to system telephony events again.
     */
    private var grantedFlags = 0

    // endregion

    // region implementation

    override fun getOptionalPermissions(): Array<String> {
        return arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun getRequiredPermissions(): Array<String> {
        return arrayOf(Manifest.permission.READ_PHONE_STATE)
    }

    // Permissions needed by each PhoneStateListener flag
    private fun getPermissionsByFlag(): Map<Int, List<String>> =
        mutableMapOf(
            PhoneStateListener.LISTEN_SERVICE_STATE to emptyList(),
            PhoneStateListener.LISTEN_CELL_LOCATION to listOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            PhoneStateListener.LISTEN_SIGNAL_STRENGTHS to emptyList()
        ).apply {
            // LISTEN_CELL_INFO is granted only when both fine location and phone state permissions
            // are held.
            put(
                PhoneStateListener.LISTEN_CELL_INFO,
                listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE
                )
            )
            // The user mobile data flag is added only on API 28 and later, so older devices never
            // include that bit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                put(
                    PhoneStateListener.LISTEN_USER_MOBILE_DATA_STATE,
                    emptyList()
                )
            }
        }

    /**
     * Folds every flag whose listed permissions are all granted into one bit mask; an empty list
     * always counts as granted. Without fine location the result is SERVICE_STATE |
     * SIGNAL_STRENGTHS, plus USER_MOBILE_DATA_STATE on P and later, since CELL_LOCATION and
     * CELL_INFO both need it. The mask is therefore never 0.
     */
    private fun computeGrantedFlags(): Int =
        getPermissionsByFlag().entries.fold(0) { acc, (flag, perms) ->
            if (perms.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
                acc or flag
            } else {
                acc
            }
        }

    /**
     * True when the current permission mask differs from the registered one, for example after
     * location was granted while running, so onPause would register again.
     */
    public override fun isPauseSupported(): Boolean = grantedFlags != computeGrantedFlags()

    @Synchronized
    @SuppressLint("MissingPermission")
    override fun onStart() {
        // The timer starts even when there is no phone state monitor.
        mobileDataMonitor?.startTimer()

        phoneStateMonitor?.let { listener ->
            val manager = subscriptionTelephonyManager ?: return

            // Seeding needs fine location; without it the listener starts empty and waits for
            // system callbacks.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                try {
                    val initialCellLocation = RadioStateHelper.getCellLocation(context, manager)
                    LogHelper.verbose(tag, "Will start with $initialCellLocation")
                    // Each update returns a future awaited for up to one second, so the initial
                    // state is applied before listening begins; a timeout or any other exception
                    // is only logged and startup continues.
                    listener.updateCellLocation(initialCellLocation)?.get(1, TimeUnit.SECONDS)

                    val allCellInfoData = manager.allCellInfo
                    LogHelper.verbose(tag, "Will start with $allCellInfoData")
                    listener.updateCellInfos(allCellInfoData)?.get(1, TimeUnit.SECONDS)
                } catch (e: Exception) {
                    LogHelper.debug(tag, "Failed to initialize $this due to $e")
                }
            }

            // onPause performs the actual listen registration and runs last, so the seeded data is
            // already in place.
            onPause()
        }
    }

    public override fun onPause() {
        super.onPause()

        // Calls listen only when the mask changed, so repeated pauses with unchanged permissions
        // do nothing; since the mask is never 0, the first call after a reset always registers.
        val grantedFlags = computeGrantedFlags()
        if (grantedFlags != this.grantedFlags) {
            this.grantedFlags = grantedFlags
            subscriptionTelephonyManager?.listen(phoneStateMonitor, grantedFlags)
            LogHelper.info(tag, "Did start to listen $grantedFlags on $phoneStateMonitor")
        }
    }

    @Synchronized
    override fun onStop() {
        phoneStateMonitor?.let {
            subscriptionTelephonyManager?.let {
                // LISTEN_NONE removes every subscription of this listener; grantedFlags is reset
                // so that the next start registers again.
                it.listen(phoneStateMonitor, PhoneStateListener.LISTEN_NONE)
                grantedFlags = 0
                LogHelper.info(tag, "Did stop to listen $phoneStateMonitor")
            }
        }

        // Runs after unregistering, whether or not a listener was registered.
        mobileDataMonitor?.stopTimer()

        cellInformationMonitor?.scheduleClear()
    }

    /**
     * Both cell callbacks ignore the values passed in. They rebuild from the monitor's current
     * copy and read the service state through RadioStateHelper.
     */
    override fun onCellInformationChanged(previousCellInformation: CellInformation?, currentCellInformation: CellInformation) {
        this.notifyCallbacks(
            getCellInformations(),
            RadioStateHelper.getServiceState(context, subscriptionTelephonyManager, cellInformationMonitor)
        )
    }

    override fun onCellInformationsChanged(previousCellInformations: List<CellInformation>, currentCellInformations: List<CellInformation>) {
        this.notifyCallbacks(
            getCellInformations(),
            RadioStateHelper.getServiceState(context, subscriptionTelephonyManager, cellInformationMonitor)
        )
    }

    private fun onServiceStateChanged(previousServiceState: ServiceState?, currentServiceState: ServiceState?) {
        // Uses the service state delivered by the listener instead of querying it again.
        this.notifyCallbacks(getCellInformations(), currentServiceState)
    }

    private fun onUserMobileDataChanged(previousUserMobileDataState: Boolean?, currentUserMobileDataState: Boolean) {
        this.notifyCallbacks(
            getCellInformations(),
            RadioStateHelper.getServiceState(context, subscriptionTelephonyManager, cellInformationMonitor)
        )
    }

    /**
     * Computed on every read; UNKNOWN when there is no scoped manager.
     */
    private val dataStatus: DataStatus
        @SuppressLint("MissingPermission")
        get() {
            val telephonyManager = subscriptionTelephonyManager ?: return DataStatus.UNKNOWN

            // Below API 26, or without ACCESS_NETWORK_STATE, data counts as enabled, so the
            // mapping then depends on dataState alone.
            val isDataEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
            ) {
                telephonyManager.isDataEnabled
            } else {
                true
            }

            return DataStatusMapper.map(telephonyManager.dataState, isDataEnabled)
        }

    private fun buildNetworkStatuses(
        cellInformations: List<CellInformation>,
        serviceState: ServiceState?,
        dataStatus: DataStatus
    ): List<RadioInformation> {
        val simInfo = simInformationProvider.findSimInformation(subscriptionId)

        val statuses: MutableList<RadioInformation> = ArrayList()
        // NR mode and network type are resolved once and shared by every entry built below.
        val networkMode = NetworkTypeHelper.getInstance().resolveNrState(serviceState, cellInformations)
        val networkType = NetworkTypeHelper.getInstance().currentNetworkType(context, subscriptionTelephonyManager, networkMode)

        // One RadioInformation is built per cell. With no cells, a single entry with a null cell
        // still carries the SIM, network and data status, so the result is never empty.
        if (cellInformations.isNotEmpty()) {
            for (cellInformation in cellInformations) {
                val networkStatus = NetworkStatusFactory.create(cellInformation, simInfo, serviceState, context.contentResolver)
                statuses.add(RadioInformation(networkType, simInfo, cellInformation, networkStatus, dataStatus, networkMode))
            }
        } else {
            val networkStatus = NetworkStatusFactory.create(null, simInfo, serviceState, context.contentResolver)
            statuses.add(RadioInformation(networkType, simInfo, null, networkStatus, dataStatus, networkMode))
        }

        return statuses
    }

    fun getCellInformations(): List<CellInformation> {
        // Empty when no cell monitor could be created.
        return cellInformationMonitor?.cellInformationsCopy ?: emptyList()
    }

    fun getNetworkStatusesCopy(): List<RadioInformation> {
        return networkStatuses.toList()
    }

    fun getSubscriptionId(): Int? {
        return subscriptionId
    }

    private fun notifyCallbacks(pCellInformations: List<CellInformation>, pServiceState: ServiceState?) {
        // All rebuilding runs on the provider's handler; the false flag is passed to runOnHandler
        // as given.
        handler.runOnHandler(
            {
                synchronized(
                    this@RadioSimInformationProvider
                ) {
                    // The snapshot is taken before rebuilding so listeners receive both lists;
                    // dataStatus is read fresh at this point.
                    val previousNetworkStatuses = networkStatuses.toList()
                    val latestNetworkStatuses = buildNetworkStatuses(pCellInformations, pServiceState, dataStatus)
                    // Relies on list equality of RadioInformation; equal lists mean no callbacks
                    // and no store.
                    if (previousNetworkStatuses != latestNetworkStatuses) {
                        for (radioListener in getCallbacks()) {
                            radioListener.onRadioInformationsChanged(
                                previousNetworkStatuses,
                                latestNetworkStatuses
                            )
                        }
                        // Stored after the listeners run, so a listener calling
                        // getNetworkStatusesCopy during its callback still sees the previous list.
                        networkStatuses = latestNetworkStatuses.toMutableList()
                    }
                }
            },
            false
        )
    }

    // endregion
}
