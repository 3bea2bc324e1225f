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
import o0.a_2
import qq.LocationChangeDetector
import qq.LocationParameters
import qq.LocationResultCallback

class GmsLocationProvider(
    context: Context,
    locationParameters: LocationParameters?,
    private val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
) : LocationChangeDetector<LocationRequest>(context, locationParameters) {

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            super.onLocationResult(locationResult)
            // Only the newest fix of a batch is forwarded; earlier ones in the same result are
            // dropped.
            locationResult?.lastLocation?.let { notifyLocationChanged(it) }
        }
    }

    /**
     * Both a missing last location and a failed lookup reach the callback as null, so callers
     * cannot tell them apart.
     */
    override fun requestLastLocation(callback: LocationResultCallback) {
        client.lastLocation
            .addOnSuccessListener { location ->
                callback.onLocationReceived(location?.run { LocationInformation(this) })
            }
            .addOnFailureListener {
                callback.onLocationReceived(null)
            }
    }

    override fun createLocationRequest(locationParameters: LocationParameters?): LocationRequest? {
        // With no parameters no request is built, which leaves nothing to pass to
        // requestLocationUpdates.
        if (locationParameters == null) return null

        // Create the location request to start receiving updates
        val locationRequest = LocationRequest().apply {
            priority =  when (locationParameters.mode) {
                Mode.HIGH -> LocationRequest.PRIORITY_HIGH_ACCURACY
                Mode.LOW -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            }
            interval = locationParameters.interval
            // The fastest interval equals the interval, so updates arrive no more often than the
            // requested period.
            fastestInterval = locationParameters.interval
        }

        return locationRequest
    }

    /**
     * Either coarse or fine permission is enough; with neither, the call silently does nothing.
     */
    override fun startLocationUpdates() {
        // Request location updates only if permission granted
        if (a_2.a(context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            || a_2.a(context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            client.requestLocationUpdates(
                locationRequest,
                locationCallback,
                null
            )
        }
    }

    override fun stopLocationUpdates() {
        client.removeLocationUpdates(locationCallback)
    }

    companion object {

        /**
         * Any exception while checking counts as unavailable, so callers can fall back without
         * handling errors.
         */
        fun isGmsAvailable(context: Context) = try {
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        } catch (e: Exception) {
            false
        }
    }
}
