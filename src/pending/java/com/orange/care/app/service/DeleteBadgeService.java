/*
 * Background service started by the PendingIntent that showNotification hands to the builder. It
 * clears the app badge using the application context.
 */
package com.orange.care.app.service;

import android.app.IntentService;
import android.content.Intent;

import lib.core.base.feature.util.BadgeHelper;

public class DeleteBadgeService extends IntentService {

    public DeleteBadgeService() {
        super("DeleteBadgeService");
    }

    /*
     * Supprime le Badge
     */
    @Override
    public void onHandleIntent(Intent intent) {
        BadgeHelper.clear(getApplicationContext());
    }
}
