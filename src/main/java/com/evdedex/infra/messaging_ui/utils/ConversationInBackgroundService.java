package com.evdedex.infra.messaging_ui.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.logging.Logger2;
import core.ServiceLocator;

/**
 * Keeps the brand's chat connection while the conversation screen is stopped for a camera,
 * gallery, file or date picker screen. The brand comes in the "bundle_brand_id" extra.
 */
public class ConversationInBackgroundService extends Service {

    private static final String TAG = "ConversationInBackgroundService";

    private String brandId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String newBrandId = intent == null ? null : intent.getStringExtra("bundle_brand_id");
        if (newBrandId != null && !newBrandId.equals(brandId)) {
            if (brandId != null) {
                ServiceLocator.getInstance().getMessagingManager().onServiceStopped(brandId);
            }
            brandId = newBrandId;
            Logger2.INSTANCE.debug(TAG, "keeping the connection of the brand");
            ServiceLocator.getInstance().getMessagingManager().onServiceStarted(brandId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (brandId != null) {
            ServiceLocator.getInstance().getMessagingManager().onServiceStopped(brandId);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
