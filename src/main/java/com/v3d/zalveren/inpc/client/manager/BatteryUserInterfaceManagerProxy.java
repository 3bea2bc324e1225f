/*
 * Implements the battery manager interface over two clients handed to its constructor. One is a
 * LocationServiceClient kept in a final field as the battery connector. The other is a
 * UserInterfaceDataManagerClient, which the instant data proxy shares with its sibling proxies.
 * Beyond storing them, its only behaviour is reporting availability.
 */
package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQBatteryManager;

import monitoring3.AvailabilityChecker;

import app.manager.client.LocationServiceClient;
import app.manager.client.UserInterfaceDataManagerClient;

/**
 * Battery Manager proxy.
 */
public class BatteryUserInterfaceManagerProxy implements EQBatteryManager, AvailabilityChecker {

    /**
     * Battery Cube connector.
     */
    private final LocationServiceClient mBatteryUserInterfaceCubeConnector;

    /**
     * AIDL proxy.
     */
    private UserInterfaceDataManagerClient mInstantDataUserInterfaceAIDL;

    /**
     * Constructor.
     * @param pBatteryUserInterfaceCubeConnector Battery Cube connector
     */
    public BatteryUserInterfaceManagerProxy(LocationServiceClient pBatteryUserInterfaceCubeConnector, UserInterfaceDataManagerClient pInstantDataUserInterfaceAIDL) {
        // Store Battery Cube connector
        mBatteryUserInterfaceCubeConnector = pBatteryUserInterfaceCubeConnector;

        // Store AIDL object
        mInstantDataUserInterfaceAIDL = pInstantDataUserInterfaceAIDL;
    }

    /**
     * Returns true unconditionally, so the result does not depend on either stored client.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
