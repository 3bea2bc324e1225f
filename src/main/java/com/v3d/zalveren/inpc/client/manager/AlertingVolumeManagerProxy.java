package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.alerting.manager.EQAlertingVolumeManager;

import monitoring3.AvailabilityChecker;

import app.manager.client.AlertingServiceClient;
import app.manager.client.NetworkServiceClient;

/**
 * Holds a connector and the shared alerting client handed in by AlertingManagerProxy; only
 * availability is exposed.
 */
public class AlertingVolumeManagerProxy implements EQAlertingVolumeManager, AvailabilityChecker {

    /**
     * Alerting Volume Cube connector.
     */
    private NetworkServiceClient mAlertingVolumeCubeConnector;

    /**
     * AIDL proxy.
     */
    private AlertingServiceClient mAlertingAIDL;

    /**
     * Constructor.
     * @param pAlertingVolumeCubeConnector Alerting Volume Cube connector
     */
    public AlertingVolumeManagerProxy(NetworkServiceClient pAlertingVolumeCubeConnector, AlertingServiceClient pAlertingAIDL) {
        // Store Alerting Volume Cube connector
        mAlertingVolumeCubeConnector = pAlertingVolumeCubeConnector;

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
