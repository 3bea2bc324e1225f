/*
 * Tracks whether any activity of the process is resumed and tells the listeners in its list when
 * the app as a whole moves to the foreground or background. The tracker registers itself for
 * activity lifecycle callbacks when it is built, and only resume and pause do any work. A pause
 * schedules a check to run 500 ms later, and a resume cancels that check, so moving from one
 * activity to another never reports background. The constructor is private, and the companion's
 * obtain and init both create the tracker only when none exists, so one instance is kept.
 */
package app.common3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import com.orange.care.core.business.SessionManager
import java.util.concurrent.CopyOnWriteArrayList

class ForegroundTracker private constructor(application: Application?) : Application.ActivityLifecycleCallbacks {
    /**
     * A CopyOnWriteArrayList lets the loops in the callbacks walk a snapshot of the listeners even
     * if the list changes while they run.
     */
    private val listeners: MutableList<ForegroundListener> = CopyOnWriteArrayList()
    private var inForeground = false
    /**
     * The delayed background check reads this flag to confirm that no activity resumed during the
     * delay.
     */
    private var paused = true
    private var handler: Handler? = null
    private var backgroundTask: Runnable? = null
    /**
     * This is true only when the latest resume moved the app from background to foreground, and
     * any later resume while still in the foreground clears it.
     */
    private var wentForeground = false

    interface ForegroundListener {
        fun onForeground()

        fun onBackground()
    }

    init {
        // A null application makes construction throw a NullPointerException here.
        application!!.registerActivityLifecycleCallbacks(this)
    }

    private val tag = "ActivityLifeCycle"
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * The handler is created lazily on first use, and a Handler() with no argument binds to the
     * Looper of the calling thread, here the thread that delivers lifecycle callbacks.
     */
    private fun getHandler(): Handler {
        if (handler == null) {
            handler = Handler()
        }
        return handler!!
    }

    override fun onActivityResumed(activity: Activity) {
        paused = false
        val wasBackground = !inForeground
        inForeground = true
        // Cancelling the pending check is what hides activity switches: if A pauses and B resumes
        // within 500 ms, no background event is ever reported.
        if (backgroundTask != null) getHandler().removeCallbacks(backgroundTask!!)
        if (wasBackground) {
            wentForeground = true
            AppLogger.info(tag, "went foreground")
            for (l in listeners) {
                try {
                    // Each listener's exception is logged and swallowed so that one failing
                    // listener does not stop the others from being notified.
                    l!!.onForeground()
                } catch (exc: Exception) {
                    AppLogger.error(tag, "Listener threw exception!", exc)
                }
            }
        } else {
            wentForeground = false
            AppLogger.info(tag, "still foreground")
        }
    }

    override fun onActivityPaused(activity: Activity) {
        paused = true
        // Only one background check is kept pending, and the previous one is removed before it is
        // replaced.
        if (backgroundTask != null) getHandler().removeCallbacks(backgroundTask!!)
        backgroundTask = Runnable {
            // The state is checked again when the task runs, because a resume in the meantime sets
            // paused to false and leaves the app in the foreground.
            if (inForeground && paused) {
                inForeground = false
                AppLogger.info(tag, "went background")
                for (l in listeners) {
                    try {
                        l!!.onBackground()
                    } catch (exc: Exception) {
                        AppLogger.error(tag, "Listener threw exception!", exc)
                    }
                }
            } else {
                AppLogger.info(tag, "still foreground")
            }
        }
        // For example, a pause at t=0 with no resume afterwards sets inForeground to false and
        // calls onBackground at t=500 ms.
        getHandler().postDelayed(backgroundTask!!, 500L)
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    val isInBackground: Boolean
        /**
         * @return true if no activity of the process is currently in the foreground, false otherwise
         */
        get() = !inForeground
    val isInForegroundSession: Boolean
        /**
         * @return true if the app is in the foreground and the last resumed activity brought it back from the background
         */
        get() = inForeground && wentForeground

    companion object {
        var enabled = false
            /**
             * The JvmName renames the generated accessors, which would otherwise clash on the JVM
             * with the explicit setEnabled below.
             */
            @JvmName("enabledValue") get
            @JvmName("enabledValue") set
        var instance: ForegroundTracker? = null
            private set

        @Synchronized
        fun obtain(): ForegroundTracker? {
            // This uses the application held by SessionManager, while init takes one as an
            // argument, and whichever of the two runs first creates the instance.
            if (instance == null) instance = ForegroundTracker(SessionManager.INSTANCE.application)
            return instance
        }

        /**
         * Creates the tracker for the given application if none exists yet.
         * @param application the application whose activities are tracked
         */
        @Synchronized
        fun init(application: Application?) {
            if (instance == null) instance = ForegroundTracker(application)
        }

        fun isEnabled(): Boolean {
            return enabled
        }

        fun setEnabled(enabled: Boolean) {
            Companion.enabled = enabled
        }
    }
}
