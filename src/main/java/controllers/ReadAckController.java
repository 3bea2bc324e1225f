package controllers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.foreground.ActionReceiverRegistry;
import app.foreground.ForegroundService;

import core.MessagingManager;
import core.ServiceLocator;

import app.logging.Logger2;

/**
 * Sends read acknowledgements when the screen comes to the foreground and / or when a connection is established.
 */
public class ReadAckController {
    /**
     * Holds the messaging manager used to check readiness and send read acks.
     */
    public final MessagingManager services;
    public ActionReceiverRegistry screenReceiver;

    public ReadAckController(MessagingManager services) {
        this.services = services;
    }

    // sends Read ack for the specific brand every time it gets foreground action
    private void onScreenForeground(Context context, Intent intent) {
        String brandId = intent.getStringExtra("brand_id");
        String targetId = intent.getStringExtra("target_id");
        boolean isForeground = intent.getBooleanExtra("is_foreground", false);


        // A missing is_foreground extra counts as background, so no ack is sent.
        if (isForeground && services.connectionManager.isReadyForReadAck(brandId)) {
            Logger2.INSTANCE.debug("AmsReadController", "Sending read ack for targetId " + targetId);
            // The acks cover the messages of everyone but the signed-in consumer.
            String agentName = services.participantManager.getConsumerId(brandId);
            services.messages.sendReadAcks(brandId, targetId, agentName);
        }
    }

    // Sends read ack on connect, only if the app is in the foreground.
    public final void sendReadAckOnConnect(String brandId) {
        if (!TextUtils.isEmpty(brandId) && services.connectionManager.isReadyForReadAck(brandId) && ForegroundService.getInstance().isForeground(brandId)) {
            // If the app is in foreground, the following will send the read ack
            Logger2.INSTANCE.debug("AmsReadController", " (onConnected) Sending read ack for brandId " + brandId);
            // The acks cover the messages of everyone but the signed-in consumer.
            String agentName = ServiceLocator.getInstance().getMessagingManager().participantManager.getConsumerId(brandId);
            // A null target sends the read ack for the whole brand rather than one target.
            services.messages.sendReadAcks(brandId, null, agentName);
        }
    }

    public void start(String brandId) {
        sendReadAckOnConnect(brandId);

        // The receiver is built on the first start; later starts restart the existing one. After
        // stopReceiver it is null, so the next start builds a new one.
        if (screenReceiver == null) {
            screenReceiver = new ActionReceiverRegistry.Builder()
                    .addAction("SCREEN_FOREGROUND_ACTION")
                    .build(this::onScreenForeground);
        } else {
            screenReceiver.start();
        }
    }

    public final void stopReceiver() {
        if (screenReceiver != null) {
            screenReceiver.stop();
            screenReceiver = null;
        }
    }

    public void stop() {
        stopReceiver();
    }
}
