/*
 * Groups location change detectors behind one configurable provider. Each non-null configuration
 * appends a fresh detector, GMS-based when available or the Android fallback otherwise, and new
 * callbacks attach only to that newest one. Older detectors are kept until they have no callbacks
 * left, then pruned, while getBestLocation compares last locations across all of them.
 */
package app.location

import android.Manifest
import android.content.Context
import com.v3d.android.library.location.LocationInformation
import location4.AndroidLocationProvider as FallbackLocationProvider
import gms.location.GmsLocationProvider
import location3.LocationChangeDetector
import location3.LocationParameters
import location3.LocationResultCallback
import provider.ConfigurableInformationProvider

open class LocationProviderGroup(
    context: Context,
    configuration: LocationProviderConfiguration?
) : ConfigurableInformationProvider<LocationProviderConfiguration, LocationCallback2>(context, configuration) {

    private val providers: MutableList<LocationChangeDetector<*>> = mutableListOf()

    fun getProviders(): MutableList<LocationChangeDetector<*>> {
        return providers
    }

    /**
     * True whenever a detector exists, even if no updates were started.
     */
    open fun requestUpdates(callback: LocationCallback2): Boolean {
        var hasProvider = false
        providers.lastOrNull()?.let {
            if (it.addCallback(callback) && hasRequiredPermissions()) {
                it.startUpdates(object : LocationResultCallback {
                    override fun onLocation(locationInformation: LocationInformation?) {
                        // Forwards only while some detector still holds this callback; the
                        // previous location is always passed as null.
                        if (hasCallback(callback))
                            locationInformation?.let {
                                callback.onLocationChanged(null, it)
                            }
                    }
                })
            }
            hasProvider = true
        }
        return hasProvider
    }

    /**
     * Null when no provider has a last location; otherwise the best by isBetterLocation wins.
     */
    fun getBestLocation(): LocationInformation? {
        // Runs oldest detector first; a candidate replaces the running best only when
        // isBetterLocation prefers it.
        return providers.mapNotNull { it.lastLocation }
            .fold(null as LocationInformation?) { acc, x -> if (LocationChangeDetector.isBetterLocation(x, acc)) x else acc }
    }

    fun removeProviders(providers: MutableList<LocationChangeDetector<*>>) {
        // Locks the list passed in, which is the providers field for both callers.
        synchronized(providers) {
            getIdleProviders(providers).forEach {
                providers.remove(it)
            }
        }
    }

    private fun hasCallback(callback: LocationCallback2): Boolean {
        return providers.any { it.getCallbacks().contains(callback) }
    }

    // All providers except the newest one that no longer have any callback.
    fun getIdleProviders(providers: MutableList<LocationChangeDetector<*>>): List<LocationChangeDetector<*>> {
        val size = providers.size
        return if (size > 1) {
            // The newest detector is excluded so one always stays; with four detectors, indexes 2,
            // 1, 0 are checked in that order.
            providers.subList(0, size-1).asReversed().filter { it.getCallbacks().isEmpty() }
        }
        else {
            listOf()
        }
    }

    public override fun onStart() {

    }

    public override fun onStop() {

    }

    override fun onConfigurationChanged(
        previousConfiguration: LocationProviderConfiguration?,
        currentConfiguration: LocationProviderConfiguration?
    ) {
        synchronized(providers) {
            currentConfiguration?.let {
                val lp = LocationParameters(it.getMode())
                // Each non-null configuration adds a new detector; a null one adds nothing, but
                // the base class is still notified.
                val provider = if (GmsLocationProvider.isGmsAvailable(context)) GmsLocationProvider(context, lp) else FallbackLocationProvider(context, lp)
                getProviders().add(provider)
                // The new detector is last, so pruning here removes only older detectors without
                // callbacks.
                removeProviders(getProviders())
            }
        }
        super.onConfigurationChanged(previousConfiguration, currentConfiguration)
    }

    /**
     * Removes the callback from every detector, then prunes idle older ones only if something was
     * removed; the newest detector stays even if now empty.
     */
    override fun removeCallback(callback: LocationCallback2): Boolean {
        var removed = false
        providers.forEach {
            if (it.removeCallback(callback))
                removed = true
        }
        if (removed) {
            removeProviders(providers)
        }
        return removed
    }

    override fun getOptionalPermissions(): Array<String> {
        return arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
}
