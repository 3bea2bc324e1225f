/*
 * Finds the device's address from its last known network location. getLastKnownAddress first
 * requires at least one location permission. It then asks LocationManager for the cached
 * network-provider fix and hands it to findAddress, which reverse-geocodes it through a Geocoder
 * from createGeocoder. A missing permission, a missing fix or a geocoder error is logged and
 * yields null instead of throwing.
 */
package app.consent2

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import io.didomi.sdk.Log
import androidx.core.content.PermissionChecker

internal class LocationHelper(private val context: Context) {

    // True only when neither the coarse nor the fine location permission is granted
    fun isLocationPermissionMissing(): Boolean {
        // PermissionChecker reports granted as 0, so any other result counts as not granted; both
        // checks must fail for this to return true.
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != 0 &&
            PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != 0
    }

    internal fun getLastKnownAddress(): Address? {
        // Try to get the last known location of the user and get the associated country code
        if (isLocationPermissionMissing()) {
            Log.i("Location permissions are not granted: Manifest.permission.ACCESS_COARSE_LOCATION or Manifest.permission.ACCESS_FINE_LOCATION")
            return null
        }

        val locationManager = findLastLocation()

        val location = if (locationManager != null) {
            locationManager
        } else {
            // Unable to get the user last location
            Log.i("Unable to get the user last location")
            return null
        }

        return findAddress(location)
    }

    /**
     * Lint's permission check is suppressed, and getLastKnownAddress checks the permissions before
     * calling this. The result is null when the service cast gives null or no network fix has been
     * cached.
     */
    @SuppressLint("MissingPermission")
    internal fun findLastLocation(): Location? {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    }

    internal fun findAddress(location: Location): Address? {
        // Asks for at most one result and returns the first. Geocoder failures, such as an I/O
        // error, are caught and logged, and the method falls through to null.
        try {
            createGeocoder()
                .getFromLocation(location.latitude, location.longitude, 1)
                .firstOrNull()
                ?.let {
                    return it
                }
        } catch (exception: Exception) {
            Log.i("Unable to get the user country code from the device", exception)
        }
        return null
    }

    internal fun createGeocoder(): Geocoder {
        return Geocoder(context)
    }
}
