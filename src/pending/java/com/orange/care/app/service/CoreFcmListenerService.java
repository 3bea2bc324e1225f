/*
 * Receives push messages and turns them into one system notification plus an app badge.
 * onMessageReceived reads the "message" data entry and three app flags (background, push
 * activated, account registered), then passes them to handlePushPayload, which acts only when all
 * three flags are true. A payload that parses into a GCMPayload with data becomes a deeplink built
 * from its path, cid and code. Otherwise the raw data map goes through the evdedex branch, which
 * opens the messaging deeplink. Both branches end in showNotification, and a new token restarts
 * RegistrationIntentService.
 */
package com.orange.care.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orange.care.app.business.SessionManager;
import com.orange.care.app.data.pushnotif.GCMPayload;
import com.orange.care.app.ui.DeeplinkActivity;

import f.i.e.NotificationCompat;

import g.k.b.y.b0.b0;
import lib.core.base.feature.AppInfo;
import lib.core.base.feature.util.ActivityLifecycle;
import lib.core.base.feature.util.BadgeHelper;
import com.orange.orangeetmoi.R;
import lib.core.base.kit.RawIds;

import java.util.Map;

public class CoreFcmListenerService extends FirebaseMessagingService {

    /**
     * Every notification from this class is posted under this one id, so a new push replaces the
     * one still shown instead of stacking.
     */
    public static final int CORE_NOTIFICATION_ID = 1432567;

    // Identifiant du compte EvdeDex
    private static final String ACCOUNT_NUMBER = "EVDEDEX_ACCOUNT_ID";

    /**
     * Builds and posts the notification, then sets the badge count to 1. The intent may be null;
     * then no content PendingIntent is created and null is handed to the builder.
     */
    public static void showNotification(Context context, String title, String message, Intent intent) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Le Pending intent qui va supprimer le Badge
        Intent badgeManagerIntent = new Intent(context, DeleteBadgeService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means each call reuses and updates the same
        // PendingIntent for DeleteBadgeService rather than creating another one.
        PendingIntent pendingBadgeManagerIntent = PendingIntent.getService(context, 0, badgeManagerIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent contentIntent = null;
        if (intent != null) {
            // Same request code 0 as the badge intent. Because this one targets an activity, it is
            // a separate PendingIntent, and its extras and data are replaced on each call.
            contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // On O and later the channel is created on every call. Creating it again with the same id
        // does not add a second channel.
        String channelId = context.getResources().getString(R.string.notification_channel_id);
        // Create notification channel for android O+ version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, context.getResources().getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Support compat
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

        notificationBuilder.h(channelId);
        notificationBuilder.m(6);
        notificationBuilder.u(Notification.VISIBILITY_PUBLIC);
        // The brand flag picks both the small icon and the large launcher bitmap from two matching
        // resource sets.
        notificationBuilder.w(AppInfo.isSecondaryBrand ? R.drawable.sosh_ico_s_notification : R.drawable.orange_ico_s_notification);
        notificationBuilder.p(BitmapFactory.decodeResource(context.getResources(), AppInfo.isSecondaryBrand ? R.drawable.sosh_icon_launch : R.drawable.orange_icon_launch));
        notificationBuilder.l(title);

        // The sound is set on the builder and again on the built notification below, so both
        // code paths carry the same raw resource.
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + RawIds.notif_sound);
        notificationBuilder.y(uri, AudioManager.STREAM_NOTIFICATION);

        notificationBuilder.k(message);
        // BigTextStyle is the compat style for long text in the expanded view, so the message is
        // passed to it as well as to the builder.
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.g(message);
        notificationBuilder.z(bigStyle);

        notificationBuilder.f(true);

        notificationBuilder.n(pendingBadgeManagerIntent);

        notificationBuilder.j(contentIntent);

        // The fields written after this point go straight onto the built Notification object, not
        // through the builder.
        Notification notification = notificationBuilder.b();

        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + RawIds.notif_sound);

        // Category and AudioAttributes are assigned directly on the Notification: promo category,
        // sonification content with notification usage.
        notification.category = Notification.CATEGORY_PROMO;
        AudioAttributes.Builder audioBuilder = new AudioAttributes.Builder();
        audioBuilder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
        audioBuilder.setUsage(AudioAttributes.USAGE_NOTIFICATION);
        notification.audioAttributes = audioBuilder.build();

        notificationManager.notify(CORE_NOTIFICATION_ID, notification);

        // Ajout d'un Badge
        BadgeHelper.setCount(context, 1);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        String from = message.getFrom();
        Map<String, String> data = message.getData();

        // The "message" entry holds the JSON payload; it can be null when the key is missing.
        String payloadJson = data.get("message");
        String fromMessage = "From: " + from;
        String payloadMessage = "Message: " + payloadJson;

        // A push that arrives while the app is in the foreground is dropped by handlePushPayload,
        // because isBackground is one of its three required flags.
        boolean isBackground = ActivityLifecycle.getInstance().isBackground();
        boolean isPushActivated = SessionManager.INSTANCE.getPushNotifManager().isPushActivated();
        boolean isASPRegistered = SessionManager.INSTANCE.getPushNotifManager().isAccountRegistered(getApplicationContext());
        // On traite le message seulement si l'application est en Background et que les push Notification sont autorisées
        handlePushPayload(getApplicationContext(), payloadJson, data, isBackground, isPushActivated, isASPRegistered);
    }

    /**
     * Static and driven only by its arguments, so a payload and flags can be fed in from outside
     * the service. Example: with isBackground=false, nothing is parsed into a notification, even
     * when push is activated and the account is registered.
     */
    public static void handlePushPayload(Context context, String payloadJson, Map data, boolean isBackground, boolean isPushActivated, boolean isASPRegistered) {
        GCMPayload gcmPayload = null;
        try {
            // On a null or malformed payload gcmPayload stays null, and the evdedex branch is
            // tried instead.
            gcmPayload = new Gson().fromJson(payloadJson, GCMPayload.class);
        } catch (JsonSyntaxException e) {
            String parsingError = "Erreur parsing gcm message " + payloadJson;
        }
        String backgroundState = "ActivityLifeCycle.isBackground=" + isBackground;
        String pushState = "isPushActivated=" + isPushActivated;
        String registrationState = "isAccountRegistered=" + isASPRegistered;

        // All three flags must be true; otherwise the method returns with no notification and no
        // badge change.
        if (isBackground && isPushActivated && isASPRegistered) {

            // Si notification GCM standard
            if (gcmPayload != null && gcmPayload.getData() != null) {
                // On regarde si le parametre path est défini
                String path = gcmPayload.getData().getPath();
                if (path != null) {
                   // On ajoute le cid et le code si ceux ci sont renseignés
                    Uri.Builder builder = Uri.parse(path)
                            .buildUpon();
                    // cid and code are appended only when non-empty. Example: path "/offers" with
                    // cid "42" and an empty code becomes "/offers?cid=42", then "offers?cid=42"
                    // once the leading slash is removed.
                    if (!TextUtils.isEmpty(gcmPayload.getData().getCid())) {
                        String cid = gcmPayload.getData().getCid();
                        // The builder URL-encodes the raw value itself.
                        builder.appendQueryParameter("cid", cid);
                    }
                    if (!TextUtils.isEmpty(gcmPayload.getData().getCode())) {
                        String code = gcmPayload.getData().getCode();
                        builder.appendQueryParameter("code", code);
                    }
                    path = builder.build().toString();
                    // On supprime le '/' qui démarre le path
                    if (path.startsWith("/")) {
                        // The path is joined after "://" below. A leading slash would give
                        // "<scheme>:///offers", whose authority is empty, instead of
                        // "<scheme>://offers", whose host is offers.
                        path = path.replaceFirst("/", "");
                    }
                }
                String pathMessage = "path=" + path;
                Intent intent = DeeplinkActivity.createIntent(context);
                // Example: path "offers?cid=42" gives data "<scheme>://offers?cid=42".
                // DeeplinkActivity reads offers as the host and cid=42 as the query.
                intent.setData(Uri.parse(context.getString(R.string.scheme_value) + "://" + path));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Title and body come from the payload's top-level fields, not from its data
                // object.
                showNotification(context, gcmPayload.getTitle(), gcmPayload.getBody(), intent);
            } else {
                // Si il s'agit d'une notification evdedex
                try {
                    // Any exception in this branch is caught, including one raised while reading
                    // the raw data map, and the push is dropped without a notification.
                    g.k.b.z.c response = b0.b(ACCOUNT_NUMBER, data);
                    // Nothing is shown when response.c() returns null. Otherwise that value is the
                    // notification body, and the app name is the title.
                    if (response.c() != null) {

                        Intent intent = DeeplinkActivity.createIntent(context);
                        // This branch deep-links to the fixed messaging route, whatever the data
                        // map carries.
                        intent.setData(Uri.parse(context.getString(R.string.scheme_value) + "://messaging"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        g.k.d.p0.b.c.i(context, data, ACCOUNT_NUMBER, false);
                        showNotification(context, context.getResources().getString(R.string.app_name), response.c(), intent);
                    }
                } catch (Exception e) {
                    String evdeDexError = "Erreur evdedex parsing message " + payloadJson;
                }
            }
        }
    }


    @Override
    public void onNewToken(String token) {
        // super runs first, then registration is restarted for each new token.
        super.onNewToken(token);
        RegistrationIntentService.start(this);
    }
}
