/*
 * Tracks the phone's serving cell as one CellInformation and a filtered cell list as another, and
 * tells a CellInfoChangeListener whenever either changes. Public submit methods run on caller
 * threads and only queue work on the supplied executor; the companion's private functions then
 * rebuild the snapshot there and compare it with the stored one. Signal and location updates each
 * rebuild the serving cell while borrowing whichever of the other input was stored earlier, so the
 * two paths share signalStrength and cellLocation. The listener is called on the executor thread.
 */
package radio.information

import android.content.Context
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellInfoNr
import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import app.radio2.TelephonyAdapterFactory
import com.v3d.android.library.radio.radio.helper.NetworkTypeHelper
import com.v3d.android.library.radio.radio.model.CellInformation
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import telephony.CellInfoConverter
import telephony.ConnectionState
import telephony.RadioStateHelper

class CellInformationMonitor(
    private val context: Context,
    private val telephonyManager: TelephonyManager,
    private val radioProcessorRepository: TelephonyAdapterFactory,
    private val carrierAggregation4GBroadcastReceiver: CarrierAggregation4GReceiver,
    private val executorService: ExecutorService,
    private val callback: CellInfoChangeListener
) {

    /**
     * Latest serving-cell snapshot; replaced only when a rebuilt one differs, and scheduleClear
     * leaves it untouched.
     */
    var cellInformation: CellInformation? = null

    /**
     * Set by the location path when it replaces cellInformation; the signal path uses it ahead of
     * its own location argument.
     */
    private var cellLocation: CellLocation? = null

    /**
     * Set by the signal path when it replaces cellInformation or none exists yet; the location
     * path uses it ahead of its own argument.
     */
    private var signalStrength: SignalStrength? = null

    /**
     * Written by PhoneStateMonitor on each service-state callback.
     */
    var serviceState: ServiceState? = null

    /**
     * Built by the cell-info path; swapped for a new list on change and emptied in place by
     * scheduleClear.
     */
    var cellInformations: MutableList<CellInformation> = ArrayList()

    /**
     * Returns a copy, so a later swap or clear of the live list does not change what a caller
     * holds.
     */
    val cellInformationsCopy: List<CellInformation>
        get() = cellInformations.toList()

    val recentCellInformations: List<CellInformation>
        get() {
            // Keeps entries newer than 60 seconds, the serving cell included: at now = 100000 ms
            // the limit is 40000, so a timestamp of 40000 is dropped and 40001 kept.
            val limit = System.currentTimeMillis() - 60000L
            val items = cellInformations.toMutableList()
            cellInformation?.let {
                items.add(it)
            }
            return items.filter { it.timestamp > limit }.toList()
        }

    /**
     * The lock covers only the queuing; the update runs later on the executor, and the returned
     * Future is the only way to wait for it.
     */
    @Synchronized
    fun submitCellInfos(
        cellInfos: List<CellInfo>?,
        networkType: Int,
        signalStrength: SignalStrength?,
        serviceState: ServiceState?
    ): Future<*> {
        return executorService.submit {
            updateCellInfos(
                cellInfos = cellInfos,
                signalStrength = signalStrength,
                serviceState = serviceState,
                networkType = networkType,
                monitor = this
            )
        }
    }

    @Synchronized
    fun submitCellLocation(
        cellLocation: CellLocation?,
        signalStrength: SignalStrength?,
        networkType: Int,
        networkOperator: String?,
        serviceState: ServiceState?
    ): Future<*> {
        return executorService.submit {
            applyLocationUpdate(
                networkType = networkType,
                monitor = this,
                signalStrength = signalStrength,
                cellLocation = cellLocation,
                serviceState = serviceState,
                networkOperator = networkOperator
            )
        }
    }

    /**
     * Queues a serving-cell rebuild from the given signal strength, then a cell-list refresh whose
     * cell infos, signal strength and service state are read through RadioStateHelper at call time
     * rather than taken from the arguments.
     */
    @Synchronized
    fun submitRadioUpdates(
        cellLocation: CellLocation?,
        signalStrength: SignalStrength?,
        networkType: Int,
        networkOperator: String?,
        serviceState: ServiceState?
    ): List<Future<*>> {
        return listOf(
            executorService.submit {
                applySignalUpdate(
                    networkType = networkType,
                    monitor = this,
                    location = cellLocation,
                    signalStrength = signalStrength,
                    serviceState = serviceState,
                    networkOperator = networkOperator
                )
            },
            submitCellInfos(
                cellInfos = RadioStateHelper.getAllCellInfo(
                    context, telephonyManager
                ),
                networkType = networkType,
                signalStrength = RadioStateHelper.getSignalStrength(telephonyManager),
                serviceState = RadioStateHelper.getServiceState(
                    context, telephonyManager, this
                )
            )
        )
    }

    /**
     * Empties the cell list on the executor without notifying the listener.
     */
    @Synchronized
    fun scheduleClear() {
        executorService.submit {
            clearCellInformations(this)
        }
    }

    /**
     * Both methods are called from the executor thread with the old value first; the previous
     * serving cell is null on the first notification.
     */
    interface CellInfoChangeListener {

        fun onCellInformationChanged(
            previousCellInformation: CellInformation?,
            currentCellInformation: CellInformation
        )

        fun onCellInformationsChanged(
            previousCellInformations: List<CellInformation>,
            currentCellInformations: List<CellInformation>
        )
    }

    companion object {

        private fun updateCellInfos(
            cellInfos: List<CellInfo>?,
            signalStrength: SignalStrength?,
            serviceState: ServiceState?,
            networkType: Int,
            monitor: CellInformationMonitor
        ) {
            // Keeps registered cells, plus NR cells on API 29 and above whatever their
            // registration, and treats a null list as empty, so a null input can replace a
            // non-empty list with an empty one and fire the callback.
            val newCellInformations = CellInfoConverter.convert(
                (cellInfos ?: emptyList()).filter { cellInfo ->
                    cellInfo.isRegistered || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo is CellInfoNr)
                },
                signalStrength,
                serviceState,
                NetworkTypeHelper.getInstance().resolveNetworkType(
                    networkType, monitor.carrierAggregation4GBroadcastReceiver
                ),
                monitor.radioProcessorRepository
            )
            // Compares by list equality, so an unchanged scan fires nothing; the copy is taken
            // before the swap so the listener gets the old contents.
            if (newCellInformations != monitor.cellInformations) {
                val oldCellInformations = monitor.cellInformationsCopy
                monitor.cellInformations = newCellInformations.toMutableList()
                monitor.callback.onCellInformationsChanged(
                    previousCellInformations = oldCellInformations,
                    currentCellInformations = newCellInformations
                )
            }
        }

        private fun applyLocationUpdate(
            networkType: Int,
            monitor: CellInformationMonitor,
            signalStrength: SignalStrength?,
            cellLocation: CellLocation?,
            serviceState: ServiceState?,
            networkOperator: String?,
        ) {
            val generation =
                NetworkTypeHelper.getInstance().resolveNetworkType(networkType).generation
            // A signal strength stored earlier wins over the submitted one.
            val newCellInformation = ConnectionState.toCellInformation(
                cellLocation = cellLocation,
                signalStrength = monitor.signalStrength ?: signalStrength,
                serviceState = serviceState,
                generation = generation,
                networkOperator = networkOperator,
                telephonyAdapterFactory = monitor.radioProcessorRepository
            )
            newCellInformation?.let {
                // A null rebuild is ignored; otherwise the listener fires only when the snapshot
                // differs, and the location is stored with it so the signal path can reuse it.
                if (monitor.cellInformation == null || monitor.cellInformation != newCellInformation) {
                    val oldCellInformation = monitor.cellInformation
                    monitor.cellInformation = newCellInformation
                    monitor.cellLocation = cellLocation
                    monitor.callback.onCellInformationChanged(
                        previousCellInformation = oldCellInformation,
                        currentCellInformation = newCellInformation
                    )
                } else if (monitor.cellInformation == null) {
                    monitor.cellLocation = cellLocation
                }
            }
        }

        private fun applySignalUpdate(
            networkType: Int,
            monitor: CellInformationMonitor,
            location: CellLocation?,
            signalStrength: SignalStrength?,
            serviceState: ServiceState?,
            networkOperator: String?
        ) {
            // A cell location stored earlier wins over the submitted one.
            val newCellInformation = ConnectionState.toCellInformation(
                cellLocation = monitor.cellLocation ?: location,
                signalStrength = signalStrength,
                serviceState = serviceState,
                generation = NetworkTypeHelper.getInstance().resolveNetworkType(networkType)
                    .generation,
                networkOperator = networkOperator,
                telephonyAdapterFactory = monitor.radioProcessorRepository
            )
            // Mirrors the location path: on change, the signal strength is stored with the new
            // snapshot for later location updates.
            if (newCellInformation != null &&
                (monitor.cellInformation == null || monitor.cellInformation != newCellInformation)) {
                val oldCellInformation = monitor.cellInformation
                monitor.cellInformation = newCellInformation
                monitor.signalStrength = signalStrength
                monitor.callback.onCellInformationChanged(
                    previousCellInformation = oldCellInformation,
                    currentCellInformation = newCellInformation
                )
            } else if (monitor.cellInformation == null) {
                // With no snapshot yet, the signal strength is still kept so the next location
                // update has one to use.
                monitor.signalStrength = signalStrength
            }
        }

        private fun clearCellInformations(monitor: CellInformationMonitor) {
            monitor.cellInformations.clear()
        }
    }
}
