package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.alerting.manager.EQAlertingBatteryManager;

import monitoring3.AvailabilityChecker;

import app.manager.client.AlertingServiceClient;
import app.manager.client.ConfigServiceClient;

/**
 * Holds a connector and the shared alerting client handed in by AlertingManagerProxy; no calls
 * besides availability are exposed.
 */
public class AlertingBatteryManagerProxy implements EQAlertingBatteryManager, AvailabilityChecker {

    /**
     * Alerting Battery Cube connector.
     */
    private ConfigServiceClient mAlertingBatteryCubeConnector;

    /**
     * AIDL proxy.
     */
    private AlertingServiceClient mAlertingAIDL;

    /**
     * Constructor.
     * @param pAlertingBatteryCubeConnector Alerting Battery Cube connector
     */
    public AlertingBatteryManagerProxy(ConfigServiceClient pAlertingBatteryCubeConnector, AlertingServiceClient pAlertingAIDL) {
        // Store Alerting Battery Cube connector
        mAlertingBatteryCubeConnector = pAlertingBatteryCubeConnector;

        // Store AIDL object
        mAlertingAIDL = pAlertingAIDL;
    }

    /**
     * Always true; nothing here inspects either stored client.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
