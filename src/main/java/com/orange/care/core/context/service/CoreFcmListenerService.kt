/*
 * Receives Firebase Cloud Messaging pushes and turns eligible ones into system notifications that
 * open a deeplink. onMessageReceived reads the "message" data entry and passes it to
 * handleMessage, together with the raw data map, the foreground tracker state and the push flags
 * from SessionManager.pushNotifManager. handleMessage parses that entry as GCMPayload JSON. A
 * payload carrying data builds a deeplink from its path, and anything else goes through
 * PushMessageParser and the EvdeDex SDK. Both branches end in showNotification, which sets up the
 * channel and posts the notification, while a token refresh restarts RegistrationIntentService.
 */
package com.orange.care.core.context.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.evdedex.infra.model.PushMessage
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.DeeplinkActivity
import com.orange.care.pushnotif.model.GCMPayload

import app.core.resources.AbstractCoreSettings
import app.core.resources.AttrIds
import app.core.resources.DrawableIds
import com.orange.orangeetmoi.R.raw as RawIds
import app.core.resources.StringIds

import app.evdedex2.EvdeDexSdk

import app.common3.AppLogger
import app.common3.ForegroundTracker
import app.common3.UiUtils

import androidx.core.app.NotificationCompat

import uri.replaceQueryParameter

import messaging.ui.PushMessageParser

/**
 * Service de gestion des notifications FCM
 */
class CoreFcmListenerService : FirebaseMessagingService() {

    /**
     * The full data map is passed on as well as the message entry because the EvdeDex branch
     * parses the map itself; from is read only for logging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val from = remoteMessage.from
        val datasMap = remoteMessage.data
        val message = datasMap["message"]

        AppLogger.verbose("CoreFcmListenerService", "From: $from")
        AppLogger.verbose("CoreFcmListenerService", "Message: $message")

        // Throws a NullPointerException if ForegroundTracker.obtain() returns null, so the tracker
        // has to be set up before any push arrives.
        handleMessage(applicationContext, message, datasMap, ForegroundTracker.obtain()?.isInBackground!!,
                SessionManager.pushNotifManager.isNotificationsEnabled(),
                SessionManager.pushNotifManager.isPushRegistered())
    }

    /**
     * Runs on each token refresh; the token is only logged here, and registration is left to
     * RegistrationIntentService.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLogger.debug("CoreFcmListenerService", "Refreshed token: $token")
        RegistrationIntentService.start(this)
    }

    companion object {

        /**
         * Posts one notification per call with an id drawn at random from 0 to 9000 inclusive, so
         * notifications usually stack and a repeated id replaces the earlier one. A null intent
         * leaves the notification without a content intent. The PendingIntent request code is
         * always 0, so intents that match under Intent.filterEquals share one PendingIntent, and
         * FLAG_UPDATE_CURRENT gives that PendingIntent the newest extras.
         */
        fun showNotification(context: Context, title: String?, text: String?, intent: Intent?) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Build intent for notification content
            var pendingIntent: PendingIntent? = null
            if (intent != null) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            }

            // Create Channel
            val channelId = context.resources.getString(StringIds.notification_channel_id)
            // Channels exist only from API 26; on older versions the channelId passed to the
            // builder has no effect. Creating a channel whose id already exists does not change
            // its importance, so repeating this on each call keeps the first importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelTitle = context.resources.getString(StringIds.notification_channel_name)
                val channel = NotificationChannel(channelId, channelTitle, NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(channel)
            }

            // Icône selon la configuration
            val drawableId = if (AbstractCoreSettings.useMainNotificationIcon()) DrawableIds.ic_notification else DrawableIds.ic_notification_alt

            // Notification
            val notification = NotificationCompat.Builder(context, channelId)
                    .setChannelId(channelId)
                    .setDefaults(6)
                    .setPriority(1)
                    .setSmallIcon(drawableId)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, UiUtils.getResourceIdFromAttr(context, AttrIds.notificationLargeIcon)))
                    .setContentTitle(title)
                    .setSound(Uri.parse("android.resource://" + context.packageName + "/" + RawIds.notification_sound), 5)
                    .setContentText(text)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                    .setAutoCancel(true)
                    .setColor(UiUtils.getColorFromAttr(context, AttrIds.notificationColor))
                    .setContentIntent(pendingIntent)
                    .build()

            // Specifics setting
            notification.sound = Uri.parse("android.resource://" + context.packageName + "/" + RawIds.notification_sound)
            // Sound and audio attributes are set again on the built Notification. The category is
            // PROMO, matching the usage below of NOTIFICATION.
            notification.category = Notification.CATEGORY_PROMO

            // These sound and audio settings sit on the Notification object itself, which versions
            // before API 26 use; from API 26 the channel's settings take over.
            val builder = AudioAttributes.Builder()
            builder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            builder.setUsage(AudioAttributes.USAGE_NOTIFICATION)
            notification.audioAttributes = builder.build()

            // Envoi notification
            notificationManager.notify((0..9000).random(), notification)
        }

        /**
         * Shows nothing unless the app is in background, push is activated and the account is
         * registered. A payload with data opens its deeplink path; otherwise the push is read as a
         * EvdeDex message.
         */
        fun handleMessage(context: Context, message: String?, datas: Map<*, *>?, isBackground: Boolean, isPushActivated: Boolean, isAccountRegistered: Boolean) {

            // Stays null when Gson throws, so a malformed message falls through to the EvdeDex
            // branch just as an absent one does.
            var gcmPayload: GCMPayload? = null
            try {
                val gson = Gson()
                // A null message makes Gson return null, which sends the push to the EvdeDex
                // branch.
                gcmPayload = gson.fromJson(message, GCMPayload::class.java)
            } catch (e: JsonSyntaxException) {
                AppLogger.error("CoreFcmListenerService", "Erreur parsing gcm message $message", e)
            }

            AppLogger.verbose("CoreFcmListenerService", "ActivityLifeCycle.isBackground=$isBackground")
            AppLogger.verbose("CoreFcmListenerService", "isPushActivated=$isPushActivated")
            AppLogger.verbose("CoreFcmListenerService", "isAccountRegistered=$isAccountRegistered")

            // All three flags must be true. A push that arrives while the app is in the
            // foreground, with push off or with the account unregistered, produces no notification
            // at all.
            if (isBackground && isPushActivated && isAccountRegistered) {
                if (gcmPayload?.data != null) {
                    var path = gcmPayload.data!!.path
                    var myUri: Uri? = null
                    if (path != null) {
                        // cid and code are passed raw: replaceQueryParameter URL-encodes them.
                        myUri = Uri.parse(path).buildUpon().build()
                        // A null or empty cid or code is not added, so only non-empty values reach
                        // the query string.
                        if (!TextUtils.isEmpty(gcmPayload.data!!.cid)) {
                            myUri = myUri.replaceQueryParameter("cid", gcmPayload.data!!.cid!!)
                        }
                        if (!TextUtils.isEmpty(gcmPayload.data!!.code)) {
                            myUri = myUri.replaceQueryParameter("code", gcmPayload.data!!.code!!)
                        }

                        path = myUri.toString()
                        if (path.startsWith("/")) {
                            path = path.replaceFirst("/".toRegex(), "")
                        }
                    }

                    AppLogger.verbose("CoreFcmListenerService", "path=$path")

                    val intent = DeeplinkActivity.Factory.createIntent(context, Uri.parse(context.getString(StringIds.deeplink_scheme) + "://" + path))
                    // NEW_TASK is added because the activity is launched from a service context
                    // rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    showNotification(context, gcmPayload.title, gcmPayload.body, intent)
                } else {
                    // lp message
                    try {
                        // The casts to Map<String, String> are unchecked, and the !! turns a null
                        // parse result into an exception. Those failures, like any other parser
                        // error, reach the catch below and are only logged, so no notification is
                        // shown.
                        val pushMessage: PushMessage = PushMessageParser.parsePushMessageMap(AbstractCoreSettings.getBrandId(), context, datas as Map<String, String>?)!!
                        // Only shown when the message has text, which becomes the
                        // notification body. Every EvdeDex notification opens the messaging
                        // deeplink.
                        if (pushMessage.message != null) {
                            val intent = DeeplinkActivity.Factory.createIntent(context, Uri.parse(context.getString(StringIds.deeplink_scheme) + "://messaging"))
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // The raw data map goes to EvdeDexSdk before showNotification runs,
                            // with the same brand id from AbstractCoreSettings that the parser
                            // received.
                            EvdeDexSdk.handlePushMessage(context, datas as Map<String, String>?, AbstractCoreSettings.getBrandId(), false)
                            showNotification(context, context.resources.getString(StringIds.messaging_notification_title), pushMessage.message, intent)
                        }
                    } catch (e: Exception) {
                        AppLogger.error("CoreFcmListenerService", "Erreur evdedex parsing message $message", e)
                    }
                }
            }
        }
    }

}
