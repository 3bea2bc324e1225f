package com.orange.coreapps.service;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Starts the push registration again when the instance id token is refreshed.
 */
public class MyInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTokenRefresh() {
        // A refreshed token needs the registration run again, so it is sent and the topics are
        // subscribed again.
        final Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

}
