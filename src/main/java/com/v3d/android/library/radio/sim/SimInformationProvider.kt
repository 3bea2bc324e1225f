/*
 * Keeps a cached list of SIM snapshots, one per active subscription, and tells registered
 * SimInformationListener callbacks when that list changes. onStart fills the cache and subscribes
 * to subscription changes. Each change rereads the SIMs and compares the result with the cache. If
 * they differ, it posts to the handler, which swaps the cache and passes the old and new lists to
 * every callback under the provider's monitor. registerCallback and unregisterCallback hold the
 * same monitor and, while started, replay the current list as added or removed; onStop detaches
 * the listener and empties the cache.
 */
package com.v3d.android.library.radio.sim

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.core.content.PermissionChecker
import anonymous.AnonymousConfig
import app.log.LogHelper
import app.reflection.HelperRegistry
import com.v3d.android.library.core.provider.InformationProvider
import app.extensions.runOnHandler
import kpi.collector.CellKpiCollector
import sim.SimInformation
import sim.SimInformationExtended
import sim.SimInformationListener
import telephony2.TelephonyManagerProvider

open class SimInformationProvider(context: Context, kpiAnonymousFilter: AnonymousConfig) :
    InformationProvider<SimInformationListener>(context) {
    private val anonymousFilter = kpiAnonymousFilter

    private val telephonyManager: TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    private val simInfoFactory = CellKpiCollector(context, kpiAnonymousFilter)
    private val simInfoReader = TelephonyManagerProvider(
        context,
        simInfoFactory.collector
    )
    /**
     * Computed once at construction and reused for the mapper and for every wrapper created in
     * readSimInformations.
     */
    private val subscriptionCount = simInfoReader.resolveSimSlotCount()
    private val simInfoMapper = CellKpiCollector(
        context,
        subscriptionCount,
        kpiAnonymousFilter,
        HelperRegistry()
    )

    private val subscriptionManager: SubscriptionManager? =
        context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as? SubscriptionManager

    /**
     * Only ever replaced as a whole or cleared in onStop; readers copy it with toList before they
     * use it.
     */
    private var simInformations: MutableList<SimInformationExtended> = mutableListOf()

    override fun getRequiredPermissions(): Array<String> =
        arrayOf(android.Manifest.permission.READ_PHONE_STATE)

    val subscriptionsChangedListener: SubscriptionManager.OnSubscriptionsChangedListener? =
        object : SubscriptionManager.OnSubscriptionsChangedListener() {
            override fun onSubscriptionsChanged() {
                super.onSubscriptionsChanged()
                // The reread and the comparison run on the listener's thread, and only the cache
                // swap and the fan-out are posted to the handler.
                val newSimInformations = readSimInformations(subscriptionManager)
                val currentSimInformations: List<SimInformationExtended> =
                    simInformations.toList()
                // List equality compares the snapshots element by element, so a reread with equal
                // content sends no callback.
                if (currentSimInformations == newSimInformations) {
                    return
                }

                handler.runOnHandler({
                    LogHelper.verbose(
                        tag,
                        "$this onSimInformationsChanged($currentSimInformations," +
                                " $newSimInformations)"
                    )
                    // Locks the provider itself, the same monitor taken by the @Synchronized
                    // register and unregister methods.
                    synchronized(this@SimInformationProvider) {
                        // Stores a fresh copy, so a later clear in onStop cannot empty the list
                        // already handed to the callbacks.
                        simInformations = newSimInformations.toMutableList()
                        for (callback in getCallbacks())
                            callback.onSimInformationsChanged(
                                currentSimInformations,
                                newSimInformations
                            )
                    }
                }, false)
            }
        }

    override fun onStart() {
        subscriptionManager?.let { subscriptionManager ->
            simInformations = readSimInformations(subscriptionManager).toMutableList()
            subscriptionManager.addOnSubscriptionsChangedListener(subscriptionsChangedListener)
        }
    }

    override fun onStop() {
        subscriptionManager?.removeOnSubscriptionsChangedListener(subscriptionsChangedListener)
        // After this, getSubscriptionIdBySlot returns null until the next start.
        simInformations.clear()
    }

    @Synchronized
    open fun registerCallback(callback: SimInformationListener): Boolean {
        // The replay below checks contains rather than this result, so a callback that is already
        // present still gets the current list.
        val value = addCallback(callback)
        // Notify immediately
        if (getCallbacks().contains(callback) && started) {
            val currentSimInformations = simInformations.toList()
            callback.onSimInformationsChanged(
                listOf(),
                currentSimInformations
            )
        }
        return value
    }

    @Synchronized
    open fun unregisterCallback(callback: SimInformationListener): Boolean {
        // Notify immediately
        if (getCallbacks().contains(callback) && started) {
            val currentSimInformations = simInformations.toList()
            callback.onSimInformationsChanged(
                currentSimInformations,
                listOf()
            )
        }
        return removeCallback(callback)
    }

    private fun readSimInformations(subscriptionManager: SubscriptionManager?): List<SimInformationExtended> {
        val result: MutableList<SimInformationExtended> = mutableListOf()
        // Checked on every read, so a permission revoked at runtime yields an empty list rather
        // than a failure.
        val permissionState = PermissionChecker.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)

        if (permissionState == PermissionChecker.PERMISSION_GRANTED) {
            if (subscriptionManager != null) {
                // A null active list gives an empty result.
                subscriptionManager.activeSubscriptionInfoList?.forEach { subscriptionInfo ->
                    val simInformation = SimInformation(subscriptionInfo)
                    val telephonyManagerWrapper =
                        simInfoReader.createTelephonyManagerWrapper(simInformation, subscriptionCount)
                    // Subscriptions that get no wrapper are skipped, so the result can be shorter
                    // than the active list.
                    if (telephonyManagerWrapper != null) {
                        result.add(simInfoMapper.collector.createSnapshot(telephonyManagerWrapper))
                    }
                }
            } else {
                // Without a SubscriptionManager, at most one snapshot is built from a wrapper
                // created with no SimInformation.
                val telephonyManagerWrapper =
                    simInfoReader.createTelephonyManagerWrapper( null, subscriptionCount)
                if (telephonyManagerWrapper != null) {
                    result.add(simInfoMapper.collector.createSnapshot(telephonyManagerWrapper))
                }
            }

            LogHelper.verbose(tag, "Did retrieve current sim informations ($result)")
        } else {
            LogHelper.verbose(
                tag,
                "Could not retrieve current sim informations : READ_PHONE_STATE permission not granted"
            )
        }
        return result
    }

    /**
     * Rereads live and bypasses the cache, so it works before onStart and after onStop.
     */
    fun getCurrentSimInformations(): List<SimInformationExtended> =
        readSimInformations(subscriptionManager).toList()

    @SuppressLint("HardwareIds")
    fun findSimInformation(subscriptionIdentifier: Int?): SimInformationExtended? {
        return if (subscriptionIdentifier != null) {
            // With id 2 this returns the first snapshot whose subscriptionId is 2; with null it
            // returns the first one with data enabled; if nothing matches it returns null.
            getCurrentSimInformations().firstOrNull { it.subscriptionId == subscriptionIdentifier }
        } else {
            getCurrentSimInformations().firstOrNull { it.dataEnabled }
        }
    }

    fun getSubscriptionIdBySlot(simSlotIndex: Int): Int? {
        // Reads the cache, not a fresh read, so it returns null before onStart, after onStop, or
        // when no snapshot has that slot.
        return simInformations.toList().firstOrNull { it.slotIndex == simSlotIndex }?.subscriptionId
    }
}
