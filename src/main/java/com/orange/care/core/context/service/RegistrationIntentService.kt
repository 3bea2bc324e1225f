/*
 * Runs as a foreground service that fetches the Firebase messaging token and registers it with the
 * app. start() launches it; onCreate posts a minimal ongoing notification before any work,
 * creating a notification channel first on Android O and later. onHandleIntent only asks Firebase
 * for the token, and the completion listener passes the result to handleTokenRefresh. That method
 * stores the token under "registrationId", sends it for the current contract when push is
 * registered, subscribes to the topics and posts RegistrationCompleteEvent.
 */
package com.orange.care.core.context.service

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.orange.care.core.business.SessionManager
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.common3.AppLogger
import app.common3.PreferencesUtils
import app.core.resources.AttrIds
import app.core.resources.StringIds
import app.contract.RegistrationCompleteEvent
import bus.BusProvider
import java.io.IOException

class RegistrationIntentService : IntentService("RegIntentService") {

    override fun onHandleIntent(intent: Intent?) {

        // getToken() returns a Task that completes later, so onHandleIntent returns before the
        // token is handled; all follow-up work happens in the listener.
        val task = FirebaseMessaging.getInstance().getToken()
        task.addOnCompleteListener(object : OnCompleteListener<String> {
            override fun onComplete(task: Task<String>) =
                handleTokenRefresh(this@RegistrationIntentService, task)
        })
    }

    /**
     * NotificationChannel exists only from API 26, so only startForegroundNotification calls this,
     * after its version check. The channel id is the app name string, and calling again with the
     * same id does not add a second channel.
     */
    fun createNotificationChannel2(): String {
        val channelId: String
        val channelName: String
        val importance: Int

        channelId = resources.getString(StringIds.app_name)
        channelName = "Background Service"
        importance = NotificationManager.IMPORTANCE_MIN

        val notificationChannel = NotificationChannel(channelId, channelName, importance)
        notificationChannel.importance = NotificationManager.IMPORTANCE_MIN
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(notificationChannel)
        return channelId
    }

    fun startForegroundNotification() {

        // Before O, notifications have no channels, so an empty id is passed and
        // NotificationCompat ignores it.
        val channelId: String = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2()
        } else {
            ""
        }

        val builder = NotificationCompat.Builder(this, channelId)

        val notification = builder
                .setOngoing(true)
                .setSmallIcon(Ob1CoreUIUtils.getRessourceValue(baseContext, AttrIds.notification_icon))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory("service")
                .build()

        // A service launched through startForegroundService must call startForeground soon after,
        // or the system ends it; 101 is the notification id.
        startForeground(101, notification)
    }

    @Throws(IOException::class)
    fun subscribeToTopics() {
        // Each topic gets the "/topics/" prefix, so "global" becomes "/topics/global".
        for (topic in topics) {
            FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + topic)
        }
    }

    override fun onCreate() {
        super.onCreate()

        val channelName = resources.getString(StringIds.app_name)
        val builder = NotificationCompat.Builder(this, channelName)
        builder
                .setSmallIcon(Ob1CoreUIUtils.getRessourceValue(baseContext, AttrIds.notification_icon))
                .setContentTitle(channelName)
                .build()


        // Called from onCreate so the service is in the foreground before onHandleIntent runs on
        // its worker thread.
        startForegroundNotification()
    }

    companion object {

        /**
         * Subscribed again on every successful token result.
         */
        private val topics = arrayOf("global")
        private const val TAG = "RegIntentService"

        /** Start Registration Intent Service */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RegistrationIntentService::class.java)
            try {
                // On O and later this uses startForegroundService, otherwise startService.
                ContextCompat.startForegroundService(context, intent)
            } catch (e: IllegalStateException) {
                // An IllegalStateException, for example when the app may not start a service, is
                // logged and not rethrown, so callers never see it.
                AppLogger.error(TAG, "Error starting service", e)
            }

        }


        /**
         * this lambda is used to handle token refresh
         * @param task result of initial or refreshed token
         */
        private fun handleTokenRefresh(context: RegistrationIntentService, task: Task<String>) {

            val refreshedToken: String
            // On failure nothing is saved, no topic is subscribed and no RegistrationCompleteEvent
            // is posted.
            if (!task.isSuccessful) {
                AppLogger.error(TAG, "Failed to complete token refresh", task.exception)
                return
            }

            refreshedToken = task.result

            // save token to preferences, even before login
            PreferencesUtils.putString(context, "registrationId", refreshedToken)

            // send the new token for the current contract
            if (SessionManager.pushNotifManager.isPushRegistered()) {
                AppLogger.verbose(TAG, "Sending token")

                // With no current contract the token is not sent, but topic subscription and the
                // event still go ahead.
                val contractId = SessionManager.contractsManager.currentContractId
                contractId?.let {
                    SessionManager.pushNotifManager.subscribePush(refreshedToken, it, null)
                }
            }

            // For notification from topics
            context.subscribeToTopics()

            // Notify that registration is complete
            BusProvider.post(RegistrationCompleteEvent())
        }
    }
}
