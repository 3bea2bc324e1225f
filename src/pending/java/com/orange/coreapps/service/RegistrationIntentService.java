/*
 * Fetches the instance ID token for the configured GCM sender and stores it under
 * "registrationId". The token is sent with the current account identifier only when push is
 * activated and an account exists. Next it subscribes the token to every topic in TOPICS and
 * records the outcome in the "sentTokenToServer" preference. The registrationComplete intent is
 * built after the try block, so it is handed to LocalBroadcastManager on both success and failure.
 */
package com.orange.coreapps.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.orange.coreapps.account.Account;
import com.orange.coreapps.account.AccountManager;
import com.orange.coreapps.business.push.PushSettings;
import com.orange.coreapps.util.Logger;
import com.orange.coreapps.util.Preferences;
import com.orange.orangeetmoi.R;

import java.io.IOException;

/**
 * Gets the GCM registration token, sends it when push is activated and subscribes to the topics.
 */
public class RegistrationIntentService extends IntentService {

    /**
     * Each name is prefixed with /topics/, so this entry subscribes the token to /topics/global.
     */
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    /**
     * An IOException on any topic stops the loop and reaches the catch in onHandleIntent, which
     * stores false.
     */
    private void subscribeToTopics(final String token) throws IOException {
        for (final String topic : TOPICS) {
            GcmPubSub.getInstance(RegistrationIntentService.this)
                    .subscribe(token, "/topics/" + topic, null);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onHandleIntent(final Intent intent) {
        try {
            final InstanceID instanceID = InstanceID.getInstance(this);
            final String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    com.google.android.gms.gcm.GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            Logger.info("RegIntentService", "GCM Registration Token received");
            Preferences.putString(RegistrationIntentService.this, "registrationId", token);
            if (PushSettings.INSTANCE.isPushActivated()) {
                Logger.debug("RegIntentService", "Sending token");
                final Account account = AccountManager.getInstance().getCurrentAccount();

                if (null != account) {
                    PushSettings.INSTANCE.sendToken(token, account.getIdentifier(), null);
                }

            }
            subscribeToTopics(token);

            // Set to true once subscription succeeds, whether or not the token was sent, because
            // sending depends on the push setting and on the account.
            Preferences.putBoolean(RegistrationIntentService.this, "sentTokenToServer", true);
        } catch (final Exception e) {
            Logger.error("RegIntentService", "Failed to complete token refresh", e);
            Preferences.putBoolean(RegistrationIntentService.this, "sentTokenToServer", false);
        }
        // Notify that registration has completed.
        final Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(RegistrationIntentService.this).a(registrationComplete);
    }

}
