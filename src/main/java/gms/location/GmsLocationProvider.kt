/*
 * Feeds locations from the Google Play services fused provider into the LocationChangeDetector
 * base. buildProvider turns LocationParameters into a LocationRequest, which onStart reads back
 * through the provider property. startUpdates answers a single last-known-location query. Between
 * onStart and onStop, the callback forwards the newest location of each batch to
 * onLocationChanged2. isGmsAvailable lets callers check that Play services is usable before
 * choosing this provider.
 */
package gms.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.v3d.android.library.location.LocationInformation
import com.v3d.android.library.location.abstracts.Mode
import androidx.core.content.ContextCompat
import location3.LocationChangeDetector
import location3.LocationParameters
import location3.LocationResultCallback

/**
 * The client defaults to the one from LocationServices but can be passed in.
 */
class GmsLocationProvider(
    context: Context,
    locationParameters: LocationParameters?,
    private val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
) : LocationChangeDetector<LocationRequest>(context, locationParameters) {

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // Only the newest location in a batch is forwarded, and the earlier ones are dropped.
            locationResult.lastLocation?.let { onLocationChanged2(it) }
        }
    }

    /**
     * Delivers exactly one value, either the cached location wrapped as LocationInformation, or
     * null when none is cached or the task fails.
     */
    override fun startUpdates(callback: LocationResultCallback) {
        client.lastLocation
            .addOnSuccessListener { location ->
                callback.onLocation(location?.run { LocationInformation(this) })
            }
            .addOnFailureListener {
                callback.onLocation(null)
            }
    }

    override fun buildProvider(locationParameters: LocationParameters?): LocationRequest? {
        // With no parameters there is no request, so onStart's provider?.let registers nothing.
        if (locationParameters == null) return null

        // Create the location request to start receiving updates
        val locationRequest = LocationRequest().apply {
            // The when covers HIGH and LOW only; LOW trades accuracy for power.
            priority =  when (locationParameters.mode) {
                Mode.HIGH -> LocationRequest.PRIORITY_HIGH_ACCURACY
                Mode.LOW -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            }
            interval = locationParameters.interval
            // The fastest interval equals the interval, so updates are not accepted faster than
            // the requested rate.
            fastestInterval = locationParameters.interval
        }

        return locationRequest
    }

    /**
     * Either coarse or fine permission is enough; with neither, onStart silently does nothing.
     */
    override fun onStart() {
        // Request location updates only if permission granted
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            provider?.let { client.requestLocationUpdates(
                it,
                locationCallback,
                null
            ) }
        }
    }

    override fun onStop() {
        client.removeLocationUpdates(locationCallback)
    }

    companion object {

        /**
         * Any exception from the availability check counts as unavailable.
         */
        fun isGmsAvailable(context: Context) = try {
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        } catch (e: Exception) {
            false
        }
    }
}
