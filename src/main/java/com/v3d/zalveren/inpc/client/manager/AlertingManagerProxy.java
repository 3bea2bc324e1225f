package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQManagerInterface;
import com.v3d.zalveren.external.manager.alerting.manager.EQAlertingBatteryManager;
import com.v3d.zalveren.external.manager.alerting.manager.EQAlertingVoiceManager;
import com.v3d.zalveren.external.manager.alerting.manager.EQAlertingVolumeManager;

import monitoring3.AvailabilityChecker;
import monitoring3.CoreManager;

import app.manager.client.AlertingServiceClient;

/**
 * Alerting Manager proxy.
 */
public class AlertingManagerProxy implements EQManagerInterface, AvailabilityChecker {

    /**
     * AIDL proxy.
     */
    private AlertingServiceClient mAlertingAIDL;

    /**
     * EQAlertingBatteryManager class to get more informations about it.
     */
    private final EQAlertingBatteryManager mAlertingBatteryManager;

    /**
     * EQAlertingVolumeManager class to get more informations about it.
     */
    private final EQAlertingVolumeManager mAlertingVolumeManager;

    /**
     * EQAlertingVoiceManager class to get more informations about it.
     */
    private final EQAlertingVoiceManager mAlertingVoiceManager;

    /**
     * Constructor.
     * @param pCoreManager Core Manager
     */
    public AlertingManagerProxy(CoreManager pCoreManager) {
        // Get AIDL object from Core Manager
        mAlertingAIDL = pCoreManager.getSurveyPlugin();

        // Create proxies for Alerting Battery
        mAlertingBatteryManager = new AlertingBatteryManagerProxy(pCoreManager.getEventStore(), mAlertingAIDL);

        // Create proxies for Alerting Volume
        mAlertingVolumeManager = new AlertingVolumeManagerProxy(pCoreManager.getSurveyStore(), mAlertingAIDL);

        // Create proxies for Alerting Voice
        mAlertingVoiceManager = new AlertingVoiceManagerProxy(pCoreManager.getAlertStore(), mAlertingAIDL);
    }

    /**
     * Always true, even if any of the three child proxies were built around null clients.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
