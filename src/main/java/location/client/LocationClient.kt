/*
 * Creates location and activity requests, registers them with the location provider group and the
 * activity provider, and unregisters them when they finish. Each request built here gets its
 * callback wrapped in a forwarder. The finish event therefore passes through this client first,
 * which drops the request from the shared synchronized set and removes its listeners before the
 * caller's listener hears of it. That set gates both sides: a request is registered only on its
 * first add and unregistered only on its first finish. Callers create a request, then pass it to
 * addRequest, which also starts its timer.
 */
package location.client

import android.os.Handler
import android.os.Looper
import app.location.LocationProviderGroup
import app.log.LogHelper
import com.v3d.android.library.location.LocationInformation
import com.v3d.android.library.location.gls.activity.ActivityInformation
import com.v3d.android.library.location.gls.activity.ActivityInformationProvider
import location.client.LocationRequest2.RequestListener
import java.util.Collections

open class LocationClient(
    private val locationInformationProvider: LocationProviderGroup, 
    private val activityInformationProvider: ActivityInformationProvider
) {
    /**
     * Each createRequest call wraps a new forwarder, which compares by identity, and request
     * equality compares callbacks, so separately created requests are distinct entries here even
     * with identical settings.
     */
    val requests: MutableSet<LocationRequest2> =
        Collections.synchronizedSet(mutableSetOf<LocationRequest2>())

    /**
     * Create a [LocationRequest2] whose callback is forwarded through this client.
     */
    fun createRequest(
        timeout: Long?, 
        accuracy: Int?,  
        activity: Boolean,   
        looper: Looper?, 
        callback: LocationRequest2.RequestListener?,
    ): LocationRequest2 {
        return LocationRequest2(
            duration = timeout, 
            accuracy = accuracy, 
            activity = activity, 
            looper = looper, 
            callback = wrapCallback(callback)
        )
    }
    

    public fun requestLocationUpdates(
        looper: Looper?, 
        callback: LocationRequest2.RequestListener?,
    ): LocationRequest2 {
        // With accuracy 0, a fix must report accuracy at or below 0 to finish the request; with no
        // timeout no timer is scheduled, so otherwise it runs until cancel.
        return createRequest(
            timeout = null, 
            accuracy = 0, 
            activity = false, 
            looper = looper,
            callback = callback
        )
    }

    public fun requestActivityUpdates(
        looper: Looper?, 
        callback: LocationRequest2.RequestListener?,
    ): LocationRequest2 {
        // With a null accuracy no location listener is registered and the accuracy check never
        // passes, so this request ends only through cancel or a direct finish.
        return createRequest(
            timeout = null,
            accuracy = null,
            activity = true, 
            looper = looper,
            callback = callback,
        )
    }
    

    fun addRequest(locationRequest: LocationRequest2) {
        if (requests.add(locationRequest)) {
            LogHelper.info("LocationClient", "Did add request $locationRequest")
            locationRequest.accuracy?.let {
                locationInformationProvider.requestUpdates(locationRequest.locationListener)
            }
            if (locationRequest.activity) {
                activityInformationProvider.addCallback(locationRequest.activityListener)
            }
            locationRequest.startTimer()
        }
    }

    // Unregisters finished requests from the providers before notifying the given callback.
    fun wrapCallback(callback: RequestListener?): RequestListener = CallbackForwarder(callback)

    private inner class CallbackForwarder(
        val listener: RequestListener?,
    ) : RequestListener() {

        override fun onRequestFinished(
            locationRequest: LocationRequest2,
            locationInformation: LocationInformation?,
            activityInformation: ActivityInformation?
        ) {
            // A request that was never added, or was already removed, is not in the set, so its
            // finish reaches neither the providers nor the caller's listener.
            if (requests.remove(locationRequest)) {
                locationInformationProvider.removeCallback(locationRequest.locationListener)
                if (locationRequest.activity) {
                    activityInformationProvider.removeCallback(
                        locationRequest.activityListener
                    )
                }
                fun notifyFinished(listener: RequestListener?) {
                    listener?.onRequestFinished(
                        locationRequest,
                        locationInformation,
                        activityInformation
                    )
                }
                LogHelper.verbose(
                    "LocationClient",
                    "onRequestFinished($locationRequest, $locationInformation, $activityInformation) to $listener"
                )
                val looper = locationRequest.looper
                // The finish can come from the request's timer thread; it is moved to the
                // request's looper while that looper's thread is alive, and otherwise runs on the
                // current thread.
                if (looper != null && looper.thread.isAlive) {
                    Handler(looper).post { notifyFinished(listener) }
                } else {
                    notifyFinished(listener)
                }
            }
        }

        override fun onNewLocationInformation(
            previousLocationInformation: LocationInformation?,
            currentLocationInformation: LocationInformation?
        ) {
            LogHelper.verbose(
                "LocationClient",
                "onNewLocationInformation($previousLocationInformation, $currentLocationInformation)"
            )
            // Progress events skip the looper and reach the listener on whatever thread raised
            // them.
            listener?.onNewLocationInformation(
                previousLocationInformation,
                currentLocationInformation
            )
        }

        override fun onNewActivityInformation(activityInformation: ActivityInformation) {
            LogHelper.verbose("LocationClient", "onNewActivityInformation($activityInformation)")
            listener?.onNewActivityInformation(activityInformation)
        }
    }
}
