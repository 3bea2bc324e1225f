/*
 * Tracks one request: it stores the latest location fix and activity given to its two listeners,
 * forwards each to its callback, and finishes once the wanted conditions hold or when its timer or
 * cancel forces it. Finishing reports the stored values to the callback and then clears it, so
 * later events and later finish calls reach nobody. The expected order is construction,
 * registration of the listeners with the providers, startTimer, then completion through
 * checkCompletion.
 */
package location.client

import android.os.Looper
import app.location.LocationCallback2
import location3.LocationChangeDetector
import app.log.LogHelper
import activity.ActivityInformationListener
import com.v3d.android.library.location.LocationInformation
import com.v3d.android.library.location.gls.activity.ActivityInformation
import java.util.Timer
import java.util.TimerTask

open class LocationRequest2(
    private val duration: Long?, 
    val accuracy: Int?,  
    val activity: Boolean,  
    val looper: Looper?,
    callback: RequestListener,
) {
    
    abstract class RequestListener {
        abstract fun onRequestFinished(
            locationRequest: LocationRequest2,
            locationInformation: LocationInformation?,
            activityInformation: ActivityInformation?
        )
        
        open fun onNewActivityInformation(activityInformation: ActivityInformation) {
        }
        
        open fun onNewLocationInformation(
            previousLocationInformation: LocationInformation?,
            currentLocationInformation: LocationInformation?
        ) {
        }
    }

    /**
     * Each request owns this timer; finish and cancel both cancel it, and its task runs on the
     * timer's own background thread, not on the looper.
     */
    val timer = Timer()
    private var callback: RequestListener? = callback
    private var lastLocationInformation: LocationInformation? = null
    private var lastActivityInformation: ActivityInformation? = null

    val locationListener = object : LocationCallback2 {
            override fun onLocationChanged(
                previousLocationInformation: LocationInformation?,
                currentLocationInformation: LocationInformation
            ) {
                // The previous value handed to the callback is this request's last stored fix, not
                // the provider's previous fix, and it is null until a first fix is stored.
                val lastLocation = lastLocationInformation
                // Call the callback only if the location has changed.
                if (LocationChangeDetector.hasChanged(
                        currentLocationInformation, lastLocation
                    )
                ) {
                    lastLocationInformation = currentLocationInformation
                    this@LocationRequest2.callback?.onNewLocationInformation(lastLocation, currentLocationInformation)
                    checkCompletion(false)
                }
            }
    }
    val activityListener = object : ActivityInformationListener {
            override fun onActivityChanged(activityInformation: ActivityInformation) {
                // Activity changes are stored and forwarded with no change filter.
                lastActivityInformation = activityInformation
                this@LocationRequest2.callback?.onNewActivityInformation(activityInformation)
                checkCompletion(false)
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as LocationRequest2

        if (duration != other.duration) {
            return false
        }
        if (accuracy != other.accuracy) {
            return false
        }
        if (activity != other.activity) {
            return false
        }
        if (looper != other.looper) {
            return false
        }
        if (callback != other.callback) {
            return false
        }

        return true
    }

    fun finish() {
        LogHelper.info(TAG, "Finish $this")
        
        // The callback is told before it is cleared, so the client's forwarder can still find this
        // request in its set through equals, which compares the callback.
        this.callback?.onRequestFinished(this, lastLocationInformation, lastActivityInformation)
        callback = null
        timer.cancel()
    }

    override fun hashCode(): Int {
        // The callback is left out, so the hash stays the same after finish clears it; for
        // duration null, accuracy 50, no activity and no looper the steps give 0, 50, 31*50+1237 =
        // 2787 and 31*2787 = 86397.
        var result = duration?.hashCode() ?: 0
        result = 31 * result + (accuracy ?: 0)
        result = 31 * result + activity.hashCode()
        result = 31 * result + (looper?.hashCode() ?: 0)
        return result
    }

    fun checkCompletion(forceFinish: Boolean) {
        // Serializes completion checks coming from the timer thread and from the listeners.
        synchronized(this) {
            if (forceFinish) {
                finish()
            } else {
                val lastActivity = lastActivityInformation
                // An activity counts only once one is stored and its type is not UNKNOWN.
                val activityOK =
                    !activity
                            // If the activity is not required, we directly assume true to keep only the
                            // location condition for the request completion.
                            ||
                            (lastActivity != null && lastActivity.type != ActivityInformation.ActivityType.UNKNOWN)

                // A fix with accuracy 12 against a requested 20 passes; a missing fix, a fix
                // without accuracy or a null requested accuracy gives false.
                val accuracyOK = lastLocationInformation?.accuracy?.let { locationAccuracy ->
                    accuracy?.let { locationAccuracy <= it }
                } ?: false

                // finish the request if both are true.
                if (activityOK && accuracyOK) {
                    finish()
                }
            }
        }
    }

    fun startTimer() {
        LogHelper.info(TAG, "Will start $this timer with $duration")
        // A null or non-positive duration schedules nothing; with 30000 the task forces a finish
        // after 30000 ms with whatever is stored, which may still be null.
        duration?.let {
            // A request that finished already (on a fix given as it was added) has its timer
            // cancelled, so nothing is scheduled for it.
            if (it > 0 && callback != null) {
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        checkCompletion(true)
                    }
                }, it)
            }
        }
    }

    fun cancel() {
        // Forcing the finish reports the last stored values; on an already finished request the
        // callback is null and nothing is reported.
        timer.cancel()
        checkCompletion(true)
    }

    override fun toString(): String {
        return "LocationRequest(duration=$duration, accuracy=$accuracy, activity=$activity, hash=${hashCode()})"
    }

    companion object {
        private const val TAG = "LocationRequest"
    }
}
