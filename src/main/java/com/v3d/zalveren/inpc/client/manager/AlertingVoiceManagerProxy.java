package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.alerting.manager.EQAlertingVoiceManager;

import monitoring3.AvailabilityChecker;

import app.manager.client.AlertingServiceClient;
import app.manager.client.SensorServiceClient;

/**
 * Holds a connector and the shared alerting client handed in by AlertingManagerProxy; only
 * availability is exposed.
 */
public class AlertingVoiceManagerProxy implements EQAlertingVoiceManager, AvailabilityChecker {

    /**
     * Alerting Voice Cube connector.
     */
    private SensorServiceClient mAlertingVoiceCubeConnector;

    /**
     * AIDL proxy.
     */
    private AlertingServiceClient mAlertingAIDL;

    /**
     * Constructor.
     * @param pAlertingVoiceCubeConnector Alerting Voice Cube connector
     */
    public AlertingVoiceManagerProxy(SensorServiceClient pAlertingVoiceCubeConnector, AlertingServiceClient pAlertingAIDL) {
        // Store Alerting Voice Cube connector
        mAlertingVoiceCubeConnector = pAlertingVoiceCubeConnector;

        // Store AIDL object
        mAlertingAIDL = pAlertingAIDL;
    }

    /**
     * Always true; the stored clients are not consulted.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
