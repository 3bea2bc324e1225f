package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQManagerInterface;

import monitoring3.AvailabilityChecker;
import monitoring3.CoreManager;

import app.manager.client.DeviceInformationManagerClient;

/**
 * Device Information Manager proxy.
 */
public class DeviceInformationManagerProxy implements EQManagerInterface, AvailabilityChecker {

    /**
     * AIDL proxy.
     */
    private DeviceInformationManagerClient mDeviceInformationAIDL;

    /**
     * Constructor.
     * @param pCoreManager Core Manager
     */
    public DeviceInformationManagerProxy(CoreManager pCoreManager) {
        // Get AIDL object from Core Manager
        mDeviceInformationAIDL = pCoreManager.getAgreementStore();
    }

    /**
     * Always true; the client fetched from the Core Manager is not checked.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
