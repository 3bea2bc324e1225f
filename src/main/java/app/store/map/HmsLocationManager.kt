/*
 * Wraps the Huawei fused location client for a host that must implement LocationListener and also
 * be an Activity. Construction asks for the last known location. When that arrives and fine
 * location permission is granted, the location is stored, reported once through onLocationChanged,
 * and periodic updates start if tracking is still enabled. Each update batch overwrites location
 * and fires onLocationUpdate. disableTracking and onStop both unregister the update callback,
 * while onStart only logs.
 */
package app.store.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import app.common3.AppLogger
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import androidx.core.content.ContextCompat
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hmf.tasks.Task

/**
 * Class for managing access to GPS location services
 */
class HmsLocationManager(context: Context?) {

    /**
     * Only set when the context implements LocationListener; every other field stays null in that
     * case, so all later calls become no-ops.
     */
    private var listener: LocationListener? = null
    private var locationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null
    /**
     * Latest fix, written both by the one-shot last-location result and by every periodic update;
     * callers read it after onLocationUpdate fires.
     */
    var location: Location? = null
    /**
     * Starts true and only disableTracking clears it. If it is cleared before the last location
     * arrives, periodic updates are never requested.
     */
    var trackingEnabled = true
        private set

    /**
     * Tracking cannot be turned back on from outside, because the setter is private.
     */
    fun disableTracking() {
        AppLogger.verbose(TAG, "disableTracking()")
        trackingEnabled = false
        locationClient?.removeLocationUpdates(locationCallback)
    }

    fun onStart() {
        AppLogger.verbose(TAG, "onStart")
    }

    /**
     * Removes updates but leaves trackingEnabled unchanged, and nothing here requests updates
     * again.
     */
    fun onStop() {
        AppLogger.verbose(TAG, "onStop")
        locationClient?.removeLocationUpdates(locationCallback)
    }

    /**
     * onLocationChanged carries the last known location once, whereas onLocationUpdate has no
     * argument, so the listener must read the location property.
     */
    interface LocationListener {
        fun onLocationChanged(location: Location?)
        fun onLocationUpdate()
    }

    companion object {
        private const val TAG = "HmsLocationManager"

        @JvmStatic
        fun isLocationEnabled(context: Context): Boolean {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val network_enabled =
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            return gps_enabled || network_enabled
        }
    }

    init {
        // A context that is not a listener leaves every field null, so the instance only logs.
        if (context !is LocationListener) {
            AppLogger.debug(
                TAG,
                "Context must implement StoreLocationManager.Listener interface"
            )
        } else {
            listener = context

            locationClient = LocationServices.getFusedLocationProviderClient(context)
            if (locationClient != null) {
                val task: Task<Location?>? = locationClient!!.lastLocation
                if (task != null) {
                    // The context is cast to Activity here, so a listener that is not an Activity
                    // fails at this line.
                    task.addOnSuccessListener(context as Activity, object : OnSuccessListener<Location?> {
                        override fun onSuccess(location: Location?) {
                            // Without fine location permission, the result is dropped and periodic
                            // updates are never started from this path.
                            if (ContextCompat.checkSelfPermission(
                                    context!!,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                return
                            }
                            if (location != null) {
                                this@HmsLocationManager.location = location
                                listener!!.onLocationChanged(location)
                            }
                            // This runs asynchronously and reads locationRequest and
                            // locationCallback, which init assigns only after registering this
                            // listener.
                            if (trackingEnabled && locationClient != null) {
                                locationClient!!.requestLocationUpdates(
                                    locationRequest,
                                    locationCallback,
                                    null
                                )
                            }
                        }
                    })
                }
            }
            locationRequest = LocationRequest.create()
            if (locationRequest != null) {
                // These values ask for updates every 10 s, no faster than every 5 s, at high
                // accuracy, and only after a move of at least 100 m.
                locationRequest!!.interval = 10000
            }
            if (locationRequest != null) {
                locationRequest!!.fastestInterval = 5000
            }
            if (locationRequest != null) {
                locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            if (locationRequest != null) {
                locationRequest!!.smallestDisplacement = 100.0f
            }
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // A batch of three locations calls onLocationUpdate three times, and location
                    // is set before each call.
                    for (location in locationResult.locations) {
                        this@HmsLocationManager.location = location
                        listener!!.onLocationUpdate()
                    }
                }
            }
        }
    }
}
