/*
 * Keeps one RadioSimInformationProvider per SIM and passes their radio updates on to the listeners
 * registered here. Starting registers the carrier aggregation receiver and a SIM callback. SIM
 * changes then add or remove per-SIM providers with this object as their listener, and this object
 * relays their updates to its own callbacks on the handler. All per-SIM providers share the one
 * HelperRegistry and TelephonyAdapterFactory built in init. The providers map is guarded by this
 * object's monitor, and readers copy it under that lock before iterating.
 */
package com.v3d.android.library.radio.radio

import android.content.Context
import app.radio2.TelephonyAdapterFactory
import app.reflection.HelperRegistry
import com.v3d.android.library.core.provider.InformationProvider
import com.v3d.android.library.radio.sim.SimInformationProvider
import app.extensions.runOnHandler
import radio.RadioInformation
import sim.SimInformation
import sim.SimInformationListener
import radio.information.CarrierAggregation4GReceiver
import radio.information.RadioInformationListener

class RadioInformationProvider internal constructor(
    context: Context,
    simInformationProvider: SimInformationProvider
) : InformationProvider<RadioInformationListener>(context), SimInformationListener,
    RadioInformationListener {

    /**
     * Entries are created lazily in addCallback and dropped in removeCallback once their provider
     * reports it is not started.
     */
    private val simProviders = mutableMapOf<SimInformation, RadioSimInformationProvider>()
    private val radioCache: HelperRegistry
    private val radioMonitor: TelephonyAdapterFactory
    private val simProvider: SimInformationProvider
    private val radioScanner: CarrierAggregation4GReceiver

    init {
        radioCache = HelperRegistry()
        radioMonitor = TelephonyAdapterFactory(radioCache)
        this.simProvider = simInformationProvider
        radioScanner = CarrierAggregation4GReceiver(context)
    }

    override fun onStart() {
        radioScanner.register()
        simProvider.registerCallback(this)
    }

    override fun onStop() {
        simProvider.unregisterCallback(this)
        radioScanner.unregister()
    }

    @Synchronized
    fun addCallback(callback: RadioInformationListener, simInformation: SimInformation) {
        // getOrPut reuses the provider of a SIM already present, so further callbacks for that SIM
        // share one provider.
        simProviders.getOrPut(simInformation) {
            RadioSimInformationProvider(
                context,
                radioMonitor,
                radioScanner,
                simProvider,
                simInformation.subscriptionId,
                radioCache
            )
        }.addCallback(callback)
    }

    @Synchronized
    fun addListener(callback: RadioInformationListener): Boolean {
        val result = super.addCallback(callback)
        // A listener added while running gets one call per SIM, with an empty previous list and
        // that SIM's current statuses.
        if (started) {
            simProviders.toMap().mapValues {
                callback.onRadioInformationsChanged(emptyList(), it.value.getNetworkStatusesCopy())
            }
        }
        return result
    }

    private fun containsSim(list: List<SimInformation>, simInformation: SimInformation): Boolean {
        // Matches by subscription id only; the return inside the lambda exits containsSim at the
        // first match.
        list.map { if (it.subscriptionId == simInformation.subscriptionId) return true }
        return false
    }

    fun getRadioInformations(subscriptionIdentifier: Int? = null): List<RadioInformation> {
        val infos = mutableListOf<RadioInformation>()
        // Iterates over a snapshot of the providers map
        val providers: Collection<RadioSimInformationProvider> = if (subscriptionIdentifier != null) {
            // Reads a copy of the map taken under the lock, so concurrent add or remove does
            // not break the iteration.
            synchronized(this) { simProviders.toMap() }.mapNotNull {
                // Keeps only the providers whose SIM has the requested subscription id; with a
                // null id, every provider contributes.
                if (subscriptionIdentifier == it.key.subscriptionId) {
                    Pair(it.key, it.value)
                } else null
            }.toMap().values
        } else {
            synchronized(this) { simProviders.toMap() }.values
        }
        providers.forEach {
            infos.addAll(it.getNetworkStatusesCopy())
        }
        return infos.toList()
    }

    @Synchronized
    fun removeCallback(callback: RadioInformationListener, simInformation: SimInformation) {
        simProviders[simInformation]?.let {
            it.removeCallback(callback)
            val listeners = it.getCallbacks()
            // If this object's own relay is the only listener left on the per-SIM provider, it is
            // removed as well.
            if (listeners.size == 1 && listeners.contains(this)) {
                it.removeCallback(this)
            }
            // The entry stays in the map while the per-SIM provider still reports started.
            if (!it.started) {
                simProviders.remove(simInformation)
            }
        }
    }

    @Synchronized
    fun removeListener(callback: RadioInformationListener): Boolean {
        if (started) {
            // Mirrors addListener: before removal, each SIM's current statuses are reported as
            // changing to an empty list.
            simProviders.toMap().mapValues {
                callback.onRadioInformationsChanged(it.value.getNetworkStatusesCopy(), emptyList())
            }
        }
        return super.removeCallback(callback)
    }

    override fun onRadioInformationsChanged(previousRadioInformations: List<RadioInformation>, currentRadioInformations: List<RadioInformation>) {
        // Runs on the handler while holding the same lock that the add and remove methods take.
        handler.runOnHandler({
            synchronized(this@RadioInformationProvider) {
                getCallbacks().forEach {
                    it.onRadioInformationsChanged(previousRadioInformations, currentRadioInformations)
                }
            }
        }, false)
    }

    override fun onSimInformationsChanged(previousSimInformations: List<SimInformation>, currentSimInformations: List<SimInformation>) {
        handler.runOnHandler({
            // SIMs are compared by subscription id. Example: previous ids [1, 2] and current [2,
            // 3] remove the provider for 1 and add one for 3.
            previousSimInformations.filter { !containsSim(currentSimInformations, it) }.forEach {
                removeCallback(this, it)
            }
            currentSimInformations.filter { !containsSim(previousSimInformations, it) }.forEach {
                addCallback(this, it)
            }
        }, false)
    }

    override fun isPauseSupported(): Boolean {
        // True if at least one per-SIM provider supports pausing; false when there are no SIMs.
        return simProviders.values.any { it.isPauseSupported() }
    }

    override fun onPause() {
        super.onPause()
        // Only the providers that support pausing are paused.
        simProviders.filterValues { it.isPauseSupported() }.forEach {
            it.value.onPause()
        }
    }
}
