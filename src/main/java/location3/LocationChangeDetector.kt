package location3

import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.location.LocationCallback2
import com.v3d.android.library.core.provider.InformationProvider
import com.v3d.android.library.location.LocationInformation

abstract class LocationChangeDetector<P>(context: Context, params: LocationParameters?) : InformationProvider<LocationCallback2>(context) {

    var parameters: LocationParameters? = params
    /**
     * buildProvider runs inside this constructor, before any subclass property is initialized, so
     * implementations should rely only on params.
     */
    var provider: P? = buildProvider(params)
    var lastLocation: LocationInformation? = null

    abstract fun buildProvider(params: LocationParameters?): P?
    abstract fun startUpdates(callback: LocationResultCallback)

    /**
     * Null when no LocationManager is available; network plus GPS enabled maps to FUSED, and
     * neither enabled maps to DISABLED.
     */
    fun currentSource(): LocationInformation.Source? =
        when (val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager?) {
            null -> null
            else -> {
                val net = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                when {
                    net && gps -> LocationInformation.Source.FUSED
                    net -> LocationInformation.Source.NETWORK
                    gps -> LocationInformation.Source.GPS
                    else -> LocationInformation.Source.DISABLED
                }
            }
        }

    /**
     * Callbacks fire only for fixes isBetterLocation accepts; the first fix always passes and
     * reports a null old location.
     */
    fun onLocationChanged2(location: Location) {
        val oldLocation = lastLocation
        val newLocation = LocationInformation(location, currentSource())

        if (isBetterLocation(newLocation, oldLocation)) {
            lastLocation = newLocation

            getCallbacks().forEach {
                it.onLocationChanged(oldLocation, newLocation)
            }
        }
    }

    companion object {

        private const val availableMinutes = 2

        /**
         * Determines whether one Location reading is better than the current Location fix
         *
         * @param location            The new Location that you want to evaluate
         * @param currentBestLocation The current Location fix, to which you want to compare the new
         * one
         */
        fun isBetterLocation(
            location: LocationInformation,
            currentBestLocation: LocationInformation?
        ): Boolean {
            if (currentBestLocation == null) {
                // A new location is always better than no location
                return true
            }

            // Check whether the new location fix is newer or older
            val timeDelta: Long = location.time - currentBestLocation.time
            // Two minutes is 120000 ms; a delta of exactly 120000 is neither newer nor older here,
            // so accuracy decides.
            val isSignificantlyNewer: Boolean = timeDelta > availableMinutes * 60 * 1000
            val isSignificantlyOlder: Boolean = timeDelta < -availableMinutes * 60 * 1000
            val isNewer: Boolean = timeDelta > 0

            // If it's been more than two minutes since the current location, use the new location
            if (isSignificantlyNewer) {
                return true
                // If the new location is more than two minutes older, it must be worse
            } else if (isSignificantlyOlder) {
                return false
            }

            // Check whether the new location fix is more or less accurate
            val accuracyDelta: Float = location.accuracy - currentBestLocation.accuracy
            val isMoreAccurate: Boolean = accuracyDelta < 0
            val isLessAccurate: Boolean = accuracyDelta > 0
            // Example: 250 against 30 gives 220, significantly less accurate; 150 against 30 gives
            // 120, only less accurate.
            val isSignificantlyLessAccurate: Boolean = accuracyDelta > 200

            // Check if the old and new location are from the same provider
            val isFromSameProvider: Boolean =
                areProvidersEqual(location.provider, currentBestLocation.provider)

            // Determine location quality using a combination of timeliness and accuracy
            return when {
                // A more accurate fix wins even if older, because fixes over two minutes older
                // already returned false.
                isMoreAccurate -> true
                isNewer && !isLessAccurate -> true
                // A newer, slightly less accurate fix is accepted only from the same provider; two
                // null providers count as equal.
                isNewer && !isSignificantlyLessAccurate && isFromSameProvider -> true
                else -> false
            }
        }

        /**
         * A fix counts as changed when it differs in any field from the previous one (or there was
         * none).
         */
        fun hasChanged(location: LocationInformation, previous: LocationInformation?): Boolean =
            location != previous

        /**
         * Checks whether two providers are the same
         */
        fun areProvidersEqual(provider1: String?, provider2: String?): Boolean =
            provider1?.equals(provider2) ?: (provider2 == null)
    }
}
