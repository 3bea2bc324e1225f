/*
 * Handles incoming GCM messages. The "message" string is parsed with Gson into a GCMPayload. A
 * notification is posted only when no activity is alive, the payload and its data are present,
 * push is activated and the account is registered. Tapping the notification opens NotifActivity
 * for that payload, and dismissing it starts DeleteBadgeService. Posting it also sets the app
 * badge to 1.
 */
package com.orange.coreapps.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.cc;
import android.support.v7.a.bo;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orange.coreapps.business.push.PushSettings;
import com.orange.coreapps.data.common.ActivityLifeCycle;
import com.orange.coreapps.data.pushnotif.GCMPayload;
import com.orange.coreapps.ui.pushnotif.NotifActivity;
import com.orange.coreapps.util.BadgeUtils;
import com.orange.coreapps.util.DeviceUtils;
import com.orange.coreapps.util.Logger;
import com.orange.orangeetmoi.R;

public class CoreGcmListenerService extends GcmListenerService {

    private static void showPushNotification(final Context context, final String title, final String body,
                                             final Intent pushIntent) {
        final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        final Intent deleteBadgeIntent = new Intent(context, DeleteBadgeService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every push and
        // replaces its extras each time.
        final PendingIntent deleteBadgePendingIntent = PendingIntent.getService(context,
                0,
                deleteBadgeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pushPendingIntent = null;
        if (pushIntent != null) {
            // Uses the same request code and flag, so a tap opens the payload of the latest push
            // rather than an earlier one. When pushIntent is null, null is passed on instead.
            pushPendingIntent = PendingIntent.getActivity(context,
                    0,
                    pushIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        final Notification noti =
                new bo(context)
                .b(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .c(1)
                .a(DeviceUtils.getResourceIdFromAttribute(context,
                        R.attr.ic_notification))
                .a(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .a(title)
                .a(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notif_sound), 5)
                .b(body)
                .a(new cc()
                        .a(body))
                .a(true)
                .b(deleteBadgePendingIntent)
                .a(pushPendingIntent).a();
        // Android L sound
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the sound, the promo category and sonification notification audio
            // attributes are also set directly on the built Notification's fields.
            noti.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notif_sound);
            noti.category = Notification.CATEGORY_PROMO;
            final AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
            builder.setUsage(AudioAttributes.USAGE_NOTIFICATION);
            noti.audioAttributes = builder.build();
        }

        // Notify the end user
        notificationManager.notify(1432567, noti);

        // Badge
        BadgeUtils.setBadge(context, 1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMessageReceived(final String from, final Bundle data) {
        // A missing key gives null here, and Gson then returns a null payload. Malformed JSON is
        // caught below. Either case leaves payload null and skips the notification.
        final String mesage = data.getString("message");
        Logger.debug("CoreGcmListenerService" , "From: " + from);
        Logger.debug("CoreGcmListenerService" , "Message: " + mesage);

        GCMPayload payload = null;
        try {
            final Gson gson = new Gson();
            payload = gson.fromJson(mesage, GCMPayload.class);
        } catch (final JsonSyntaxException e) {
            Logger.error("CoreGcmListenerService" , "Erreur parsing gcm message " + mesage, e);
        }


        Logger.debug("CoreGcmListenerService" , "ActivityLifeCycle.isAlive=" + ActivityLifeCycle.isAlive());
        final boolean isPushActivated = PushSettings.INSTANCE.isPushActivated();
        Logger.debug("CoreGcmListenerService" , "isPushActivated=" + isPushActivated);
        final boolean isAccountRegistered =  PushSettings.INSTANCE.isAccountRegistered(getApplicationContext());
        Logger.debug("CoreGcmListenerService" , "isAccountRegistered=" + isAccountRegistered);
        // All five conditions must hold, so while any activity is alive no notification is posted
        // at all.
        if (!ActivityLifeCycle.isAlive() && payload != null && payload.getData() != null && isPushActivated
                && isAccountRegistered) {
            final Intent pushIntent = NotifActivity.newIntent(getApplicationContext(), payload);
            // Needed because the activity is launched through a pending intent from a service,
            // outside any existing task.
            pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showPushNotification(getApplicationContext(), payload.getTitle(), payload.getBody(), pushIntent);
        }
    }
}
