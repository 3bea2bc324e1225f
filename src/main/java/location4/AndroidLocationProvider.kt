/*
 * Feeds fixes from the platform LocationManager into the LocationChangeDetector base, over the
 * provider names in `provider`. buildProvider picks those names through Criteria: a low-power
 * provider, plus a fine one in HIGH mode. onStart registers one listener per name and keeps it in
 * `listeners`, so onStop can unregister it. Each fix a listener receives goes to
 * onLocationChanged2. startUpdates sends the callback the best cached last-known fix.
 */
package location4

import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import com.v3d.android.library.location.LocationInformation
import com.v3d.android.library.location.abstracts.Mode
import location3.LocationChangeDetector
import location3.LocationParameters
import location3.LocationResultCallback
import app.log.LogHelper

class AndroidLocationProvider(
        context: Context,
        locationParameters : LocationParameters,
        private val locationManager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
) : LocationChangeDetector<List<String>>(context, locationParameters) {
    /**
     * Entries are never removed, so a stop followed by a start re-registers the same listener
     * object for each provider.
     */
    private val listeners = HashMap<String, LocationListener>()

    override fun onStop() {
        provider?.forEach(::removeProviderUpdates)
    }

    /**
     * Delivers the best last known location of the providers, if any
     */
    override fun startUpdates(callback: LocationResultCallback) {
        var location : LocationInformation? = null
        // The callback fires only if some provider has a last-known fix; a null manager or
        // provider list sends nothing.
        provider?.let { p ->
            ArrayList<LocationInformation>().apply {
                p.forEach { pr ->
                    locationManager?.getLastKnownLocation(pr)?.let {
                        add( LocationInformation(it) )
                    }
                }
            }.forEach { item ->
                if (LocationChangeDetector.isBetterLocation(item, location)) {
                    location = item
                }
            }
        }
        location?.let {
            callback.onLocation(it)
        }
    }

    override fun buildProvider(locationParameters: LocationParameters?): List<String>? {
        // The set keeps the LOW pick first and drops a duplicate; if both criteria resolve to
        // "gps", the list is just ["gps"].
        return LinkedHashSet<String>().apply {
            findBestProvider(Mode.LOW)?.let { add(it) }
            if (locationParameters?.mode == Mode.HIGH) {
                findBestProvider(Mode.HIGH)?.let { add(it) }
            }
        }.toList()
    }

    private fun createCriteria(mode: Mode): Criteria {
        val criteria = Criteria()
        // Modes other than HIGH and LOW keep the default criteria, apart from allowing cost.
        when (mode) {
            Mode.HIGH -> {
                criteria.accuracy = Criteria.ACCURACY_FINE
                criteria.powerRequirement = Criteria.POWER_HIGH
                criteria.isSpeedRequired = true
            }

            Mode.LOW -> {
                criteria.accuracy = Criteria.ACCURACY_COARSE
                criteria.powerRequirement = Criteria.POWER_LOW
                criteria.isSpeedRequired = false
                criteria.isAltitudeRequired = false
            }

            else -> {}
        }
        criteria.isCostAllowed = true

        return criteria
    }

    private fun requestProviderUpdates(provider: String) {
        var listener: LocationListener? = listeners[provider]
        if (listener == null) {
            listener = createListener()
            listeners[provider] = listener
        }

        // Asks for updates at most every 100 ms and after at least 1 metre of movement.
        locationManager?.requestLocationUpdates(provider, 100, 1f, listener)
    }

    override fun onStart() {
        provider?.forEach(::requestProviderUpdates)
    }

    private fun createListener(): LocationListener {
        return object : LocationListener {
            override fun onLocationChanged(location: Location) {
                LogHelper.verbose(tag, "onLocationChanged($location)")
                // Passes the raw fix to the base detector, which handles it from here.
                onLocationChanged2(location)
            }

            override fun onProviderDisabled(provider: String) {
                LogHelper.verbose(tag, "onProviderDisabled($provider)")
            }

            override fun onProviderEnabled(provider: String) {
                LogHelper.verbose(tag, "onProviderEnabled($provider)")
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                LogHelper.verbose(tag, "onStatusChanged($provider, $status, $extras)")
            }
        }
    }

    private fun findBestProvider(mode: Mode): String? {
        // Passing false lets a disabled provider be chosen.
        return locationManager?.getBestProvider(createCriteria(mode), false)
    }

    private fun removeProviderUpdates(provider: String) {
        // Providers with no stored listener are skipped, and the map entry is left in place.
        listeners[provider]?.let { listener ->
            locationManager?.removeUpdates(listener)
        }
    }

    companion object {

    }
}
