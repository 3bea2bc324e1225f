/*
 * Reflects connectivity changes from the bus in one activity's UI. A NetworkEvent re-syncs remote
 * config and compares the current connexion mode with the last one stored in connexionMode. Only
 * when the mode changes does it call showOfflineDialog: 0 when going online, which also reloads
 * contracts and reports the result to the activity, or -1 when going offline. A NoNetworkEvent
 * shows the offline dialog directly and leaves connexionMode unchanged. showOfflineDialog first
 * dismisses whatever dialog activity.alertDialog holds, and it touches the UI only while the app
 * is in the foreground.
 */
package com.orange.care.core.business.bus.event.listener

import android.text.Html
import androidx.appcompat.app.AlertDialog
import bus.Subscribe
import app.common3.AppLogger
import app.common3.ForegroundTracker
import app.contract.NoNetworkEvent
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.event.NetworkEvent
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.ui.BaseActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.core.resources.StringIds
import app.appointment.state.LoadResult
import java.lang.ref.WeakReference

/**
 * Listener for subscribed NetworkEvent
 */

class NetworkEventListener(activity: BaseActivity) {

    /**
     * Held weakly so the listener does not outlive the activity; once the activity is collected,
     * the handlers skip all UI work.
     */
    private val activityRef: WeakReference<BaseActivity> = WeakReference(activity)

    /**
     * The last known mode, read at construction. It changes only when a different mode is seen, so
     * repeated events for the same mode are ignored.
     */
    var connexionMode = NetworkUtils.getInstance().getCurrentConnexionMode()

    @Subscribe
    fun onConnexionModeChange(event: NetworkEvent?) {
        // Remote config is synced even when the activity is already gone.
        val activity = activityRef.get()
        // Synchronize remote config
        AppRemoteConfig.sync()

        if (activity != null) {
            val newConnexionMode = NetworkUtils.getInstance().getCurrentConnexionMode()
            AppLogger.verbose(TAG, "[Otto]  Network state change received ($newConnexionMode)")
            AppLogger.verbose(TAG, "[Otto]  Network state change old state is ($connexionMode)")
            // Example: stored mode 2 and new mode 2 only log, with no dialog and no reload.
            if (connexionMode == newConnexionMode) {
                AppLogger.verbose(TAG, "[Otto]  Network state change no operation to do")
            } else {
                // Modes 0 and 1 are handled as offline
                if (newConnexionMode != 0 && newConnexionMode != 1) {
                    // Event 0 means online: any open dialog is dismissed and the activity is told
                    // it is online, with no new dialog shown.
                    showOfflineDialog(activity, 0)
                    // Reload contracts
                    MainScope().launch {
                        // The result is observed with the activity as lifecycle owner. Loading
                        // values are ignored, Success calls onSuccess2 and Failure passes its
                        // exception to onError2.
                        SessionManager.contractsManager.loadContracts().observe(activity) { result ->
                            if (result !is LoadResult.Loading) {
                                if (result is LoadResult.Success) {
                                    activity.onSuccess2()
                                } else if (result is LoadResult.Failure) {
                                    activity.onError2(result.exception)
                                }
                            }
                        }
                    }
                } else {
                    // Any move into mode 0 or 1 shows the offline dialog.
                    showOfflineDialog(activity, -1)
                }
                // Stored after handling, so the next event is compared against this mode.
                connexionMode = newConnexionMode
            }
        }
    }

    @Subscribe
    fun onOffLineEventDialog(event: NoNetworkEvent?) {
        AppLogger.info(TAG, "[Otto]  onOffLineMode onOffLineEventDialog")
        val activity = activityRef.get()
        if (activity != null) {
            // Shown whatever connexionMode holds, and connexionMode is not updated.
            showOfflineDialog(activity, -1)
        }
    }

    companion object {

        private const val TAG = "NetworkEventListener"

        /**
         * Updates the activity network state and shows the offline dialog when event is not 0
         *
         * @param event
         */
        fun showOfflineDialog(activity: BaseActivity, event: Int) {
            AppLogger.info(TAG, "onOffLineMode event = $event")
            // A failure while dismissing is only logged and does not stop the steps below.
            try {
                if (activity.alertDialog != null) {
                    activity.alertDialog!!.dismiss()
                }
            } catch (e: Exception) {
                AppLogger.error(TAG, "onOffLineMode error = " + activity.alertDialog, e)
            }

            // If obtain() returns null, the comparison with false fails and the UI update is
            // skipped. Example: event -1 in the foreground calls onNetworkStateChanged(false).
            if (ForegroundTracker.obtain()?.isInBackground == false) {
                //Information in the activity ui
                activity.onNetworkStateChanged(event == 0)
            }

            // Any non-zero value shows the dialog, not just -1.
            if (event != 0 ) {
                // The message string is parsed as HTML, so markup in the resource is rendered.
                val builder = AlertDialog.Builder(activity, CoreApplication.themeDialog)
                        .setCancelable(true)
                        .setMessage(Html.fromHtml(activity.resources.getString(StringIds.offline_application_list_online_message)))
                        .setPositiveButton(StringIds.ok, null)

                if (ForegroundTracker.obtain()?.isInBackground == false) {
                    try {
                        // Kept so the next call can dismiss it. If show throws, the previous
                        // reference, already dismissed above, stays in place.
                        activity.alertDialog = builder.show()
                    } catch (e: Exception) {
                        AppLogger.debug(TAG, "onOffLineMode error = " + e.message)
                    }
                }
            }
        }
    }
}
