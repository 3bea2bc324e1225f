package com.orange.coreapps.service;

import android.app.IntentService;
import android.content.Intent;

import com.orange.coreapps.util.BadgeUtils;
import com.orange.coreapps.util.Logger;

/**
 * Service used to delete the badge when the push notification is dismissed.
 */
public class DeleteBadgeService extends IntentService {

    public DeleteBadgeService() {
        super("DeleteBadgeService");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onHandleIntent(final Intent intent) {
        // Runs when a push notification is dismissed, removing the badge that the push set.
        Logger.debug("DeleteBadgeService", "Deleting badge from notif");
        BadgeUtils.removeBadge(getApplicationContext());
    }

}
