/*
 * Handles bus events for one activity. An authentication-invalidation event is turned into a
 * logout event, and the logout event clears messaging, notification and cached data before sending
 * the user back to authentication. The activity is held weakly and read once, when logout begins.
 * The app cache is cleared on the IO dispatcher, and navigation then moves to the main dispatcher,
 * so it runs only after clearing finishes.
 */
package com.orange.care.core.business.bus.event.listener

import android.content.Intent
import bus.BusProvider
import bus.Subscribe
import app.cache.AppCacheManager
import app.common3.AppLogger
import app.contract.ActivityOrigin
import app.contract.AuthentInvalidateEvent
import app.contract.LogoutEvent
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.EmptyMarker
import com.orange.care.portfolio.model.ApplicationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notification.NotifCenterModule
import app.resources.ElneTraProvider
import app.core.resources.SpeedTestHolder
import java.lang.ref.WeakReference

/**
 * Listener for subscribed Otto Event
 */

class BaseEventListener(
    activity: BaseActivity
) {
    /**
     * A weak reference, so the listener does not keep the activity alive; get() returns null once
     * the activity is collected.
     */
    private val activityRef = WeakReference(activity)

    @Subscribe
    fun onAuthentInvalidateEvent(authentInvalidateEvent: AuthentInvalidateEvent?) {
        AppLogger.info(TAG, "[Otto] onAuthentInvalidateEvent")
        // Re-posting as LogoutEvent sends invalidation through the same cleanup path as an
        // explicit logout in onLogoutEvent.
        BusProvider.post(LogoutEvent())
    }

    @Subscribe
    fun onLogoutEvent(event: LogoutEvent?) {
        // Read once here; the coroutines below capture this value, which may be null.
        val activity = activityRef.get()
        AppLogger.verbose(TAG, "[Otto] onLogoutEvent $activity")

        SessionManager.messagingManager.onLogout()

        NotifCenterModule.cleanAllData()

        ElneTraProvider.cleanAllData()

        // The navigation launch is nested inside, so it starts only after clearAll returns.
        CoroutineScope(Dispatchers.IO).launch {
            val app = CoreApplication.instance
            // With no application instance, cache clearing is skipped but navigation still runs.
            app?.let {
                val appCacheManager = AppCacheManager(it)
                appCacheManager.clearAll()
            }
            CoroutineScope(Dispatchers.Main).launch {
                // Nothing to open while the application is forbidden
                if (AppRemoteConfig.appStatus.status == ApplicationStatus.AppStatus.FORBIDDEN) {
                    return@launch
                }
                // An EmptyMarker activity posts ActivityOrigin instead of opening authentication;
                // a null activity is not EmptyMarker and takes the else branch.
                if (activity is EmptyMarker) {
                    if (AppRemoteConfig.appStatus.status != ApplicationStatus.AppStatus.FORBIDDEN) {
                        BusProvider.post(ActivityOrigin(true, activity))
                    }
                } else {

                    // Uses the service's context rather than the activity, so this works when the
                    // activity is gone; if the service, context, uiContext or intent is null,
                    // nothing starts.
                    SpeedTestHolder.service?.context?.apply {
                        val instrIntent = SpeedTestHolder.uiContext?.intentAuthentication(this, true)
                        instrIntent?.let {
                            // NEW_TASK is needed when starting from a non-activity context;
                            // CLEAR_TASK removes the existing back stack.
                            it.flags = it.flags or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }
                        if (instrIntent != null) startActivity(instrIntent)
                    }

                }
            }
        }
    }

    companion object {

        private const val TAG = "BaseEventListener"
    }
}
