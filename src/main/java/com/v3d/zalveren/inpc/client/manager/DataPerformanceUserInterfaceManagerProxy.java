package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQDataPerformanceManager;

import monitoring3.AvailabilityChecker;

import app.manager.client.DefaultServiceClient;
import app.manager.client.UserInterfaceDataManagerClient;

/**
 * Data Performance Manager proxy.
 */
public class DataPerformanceUserInterfaceManagerProxy implements EQDataPerformanceManager, AvailabilityChecker {

    /**
     * Data Performance Cube connector.
     */
    private final DefaultServiceClient mDataPerformanceUserInterfaceCubeConnector;

    /**
     * AIDL proxy.
     */
    private UserInterfaceDataManagerClient mInstantDataUserInterfaceAIDL;

    /**
     * Constructor.
     * @param pDataPerformanceUserInterfaceCubeConnector Data Performance Cube connector
     */
    public DataPerformanceUserInterfaceManagerProxy(DefaultServiceClient pDataPerformanceUserInterfaceCubeConnector, UserInterfaceDataManagerClient pInstantDataUserInterfaceAIDL) {
        // Store Data Performance Cube connector
        mDataPerformanceUserInterfaceCubeConnector = pDataPerformanceUserInterfaceCubeConnector;

        // Store AIDL object
        mInstantDataUserInterfaceAIDL = pInstantDataUserInterfaceAIDL;
    }

    /**
     * Always true; neither the connector nor the shared client is checked.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
