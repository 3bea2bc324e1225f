/*
 * Tracks the device location for a context that must also implement Listener. Construction fetches
 * the last known location, pushes it with onLocationChanged and, if tracking is still enabled,
 * starts periodic updates. Updates are requested only from that one-shot callback. Each later fix
 * overwrites lastLocation and signals onLocationUpdated. disableTracking clears the flag and
 * removes updates; onStop only removes them, and onStart just logs. A context that is not a
 * Listener only gets a debug log and no client.
 */
package app.store.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.common3.AppLogger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import androidx.core.content.ContextCompat

class StoreLocationManager(private val context: Context?) {

    private var listener : Listener?= null
    var lastLocation: Location? = null// Last returned location
    private var fusedClient: FusedLocationProviderClient? = null
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback
    /**
     * Checked when the last known location arrives; only init sets it true, so after
     * disableTracking it stays false.
     */
    private var enabled = true// True when updates are enabled

    companion object {

        @JvmStatic
        fun isLocationEnabled(context: Context): Boolean {

            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            val gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            var networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            var locationEnabled = gpsEnabled || networkEnabled

            return locationEnabled
        }
    }

    init {

        enabled = true
        if (context !is Listener) {
            AppLogger.debug(
                "GMSMyLocationManager" /*TAG*/,
                "Context must implement StoreLocationManager.Listener interface"
            )
        } else {
            listener = context

            fusedClient = LocationServices.getFusedLocationProviderClient(context)
            if (fusedClient != null) {
                val task = fusedClient!!.lastLocation
                if (task != null) {
                    // The success listener is bound to the context cast to Activity, so the
                    // context must be an Activity here.
                    task.addOnSuccessListener((context as Activity?)!!, OnSuccessListener { location ->
                        if (ContextCompat.checkSelfPermission(
                                this.context,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            return@OnSuccessListener;
                        }
                        if (location != null) {
                            lastLocation = location
                            listener!!.onLocationChanged(location)
                        }
                        if (isTrackingEnabled()) {
                            fusedClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
                        }
                    })
                }
            }

            // Asks for a fix about every 10 s, accepts fixes as often as every 5 s at high
            // accuracy, and delivers only after a move of at least 100 m.
            locationRequest = LocationRequest.create()
            locationRequest.setInterval(10000)
            locationRequest.setFastestInterval(5000)
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            locationRequest.setSmallestDisplacement(100.0f)
            locationCallback = object :LocationCallback(){
                override fun onLocationResult(result: LocationResult) {
                    // A result may hold several locations; each overwrites lastLocation and fires
                    // onLocationUpdated, so after the loop lastLocation holds the final entry.
                    for( location in result.locations){
                        lastLocation = location
                        listener!!.onLocationUpdated()
                    }
                }
            }
        }
    }

    fun disableTracking(){
        AppLogger.verbose(
            "GMSMyLocationManager" /*TAG*/,
            "disableTracking()"
        );
        enabled = false
        // With ?. the argument is not evaluated when fusedClient is null, so the never-assigned
        // locationCallback is not read for a non-Listener context.
        fusedClient?.removeLocationUpdates(locationCallback)
    }

    fun onStart(){
        AppLogger.verbose(
            "GMSMyLocationManager" /*TAG*/,
            "onStart"
        );
    }

    fun onStop(){
        AppLogger.verbose(
            "GMSMyLocationManager" /*TAG*/,
            "onStop"
        );
        // Leaves enabled as it is, so isTrackingEnabled can still report true after updates stop
        // here.
        fusedClient?.removeLocationUpdates(locationCallback)
    }

    fun isTrackingEnabled(): Boolean{
        return enabled
    }

    /**
     * onLocationChanged carries only the initial last known location; onLocationUpdated has no
     * argument, so the listener reads lastLocation.
     */
    interface Listener {
        fun onLocationUpdated();
        fun onLocationChanged(location : Location?)
    }
}
