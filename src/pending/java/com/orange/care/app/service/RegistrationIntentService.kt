/*
 * Gets the Firebase instance ID token in an IntentService that runs in the foreground, saves it,
 * registers it for push with the current profile and subscribes to topics. start launches the
 * service with startForegroundService; onCreate then calls startForegroundNotification, which on
 * Android O and later first creates a minimum-importance channel. onHandleIntent does the token
 * work on the worker thread. Any exception there is swallowed, so TokenRegisteredEvent is posted
 * only when no step threw.
 */
package com.orange.care.app.service

import android.annotation.TargetApi
import android.app.IntentService
import android.app.NotificationManager
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.orange.care.app.business.SessionManager

import lib.shared.core.common.session.Session
import lib.shared.core.common.event.TokenRegisteredEvent
import lib.shared.core.common.util.PreferencesHelper
import com.orange.orangeetmoi.R.drawable as DrawableIds
import com.orange.orangeetmoi.R.string as StringIds
import lib.shared.core.res.messaging.bus.EventBusRegistry

import java.io.IOException

/**
 * Registering device to GCM which will generate a token to identify this device and app.
 *
 */
class RegistrationIntentService : IntentService("RegIntentService") {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RegistrationIntentService::class.java)
            // A service started this way must call startForeground soon after, which onCreate
            // does. The IllegalStateException the platform can throw when the service may not be
            // started is ignored, so no token work happens then.
            try {
                ContextCompat.startForegroundService(context, intent)
            } catch (e: IllegalStateException) {
                // unable to start service !!! we silently ignore this problem
            }
        }

        /**
         * Topics subscribed
         */
        val TOPICS = arrayOf("global")
    }

    /**
     * Notification channels need API 26, hence this annotation and the version check in
     * startForegroundNotification; creating a channel whose ID already exists reuses it.
     */
    @TargetApi(android.os.Build.VERSION_CODES.O)
    internal fun createChannel(): String {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The app name is used as the channel ID; onCreate builds a notification builder with the
        // same ID.
        val id = resources.getString(StringIds.app_name)
        val name = "Background Service"

        val mChannel = android.app.NotificationChannel(id, name, NotificationManager.IMPORTANCE_MIN)
        mChannel.lockscreenVisibility = android.app.Notification.VISIBILITY_PRIVATE
        // Importance MIN keeps the required foreground notification out of sight.
        mChannel.setImportance(NotificationManager.IMPORTANCE_MIN)

        notificationManager.createNotificationChannel(mChannel)

        return id

    }

    fun startForegroundNotification() {


        // Channels do not exist below O, so an empty ID is given there and the builder works
        // without a channel.
        val CHANNEL_ID = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) createChannel() else ""


        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)

        val notification = notificationBuilder
                .setOngoing(true)
                .setSmallIcon(DrawableIds.orange_ico_s_notification)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build()

        // startForeground rejects an ID of 0; this notification keeps the service in the
        // foreground until it stops.
        startForeground(101, notification)
    }

    override fun onCreate() {
        super.onCreate()
        val notificationBuilder = NotificationCompat.Builder(this, resources.getString(StringIds.app_name))
        /*
         * small icon for the status bar and application launcher
         */
        notificationBuilder.setSmallIcon(DrawableIds.orange_ico_s_oem_notification)
        notificationBuilder.setContentTitle(resources.getString(StringIds.app_name))

        @Suppress("UNUSED_VARIABLE")
        val notification = notificationBuilder.build()

        // Called in onCreate so the service is in the foreground before onHandleIntent runs.
        startForegroundNotification()

    }

    @Throws(IOException::class)
    fun subscribeToTopics(token: String) {
        for (topic in TOPICS) {
            FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + topic)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        try {
            val handler = FirebaseInstanceId.getInstance()
            // The !! turns a null token into an exception that the catch swallows, so nothing is
            // saved, registered or posted.
            val token = handler.token!!

            // The token is saved under registrationId before any registration is attempted.
            PreferencesHelper.save(this, "registrationId", token)

            with(SessionManager) {
                // Push registration happens only when the manager is enabled and a current profile
                // exists; otherwise the token is still saved and topics subscribed.
                if (pushNotifManager.isEnabled) {
                    Session.holder.current().profile()?.let {
                        pushNotifManager.register(token, it.id(), null)
                    }
                }
            }

            // Subscribe to topic channels
            subscribeToTopics(token)

            // Listeners get this event only on success; no failure event is posted from here.
            EventBusRegistry.post(TokenRegisteredEvent())
        } catch (e: Exception) {
        }

    }
}
