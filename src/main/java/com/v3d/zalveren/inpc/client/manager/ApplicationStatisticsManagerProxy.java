package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQApplicationStatisticsManager;

import monitoring3.AvailabilityChecker;

import app.manager.client.DataCollectorServiceClient;
import app.manager.client.UserInterfaceDataManagerClient;

/**
 * Application Statistics Manager proxy.
 */
public class ApplicationStatisticsManagerProxy implements EQApplicationStatisticsManager, AvailabilityChecker {

    /**
     * Application Statistics Cube connector.
     */
    private final DataCollectorServiceClient mApplicationStatisticsCube;

    /**
     * AIDL proxy.
     */
    private UserInterfaceDataManagerClient mInstantDataUserInterfaceAIDL;

    /**
     * Constructor.
     * @param pApplicationStatisticsCube Application Statistics Cube connector
     */
    public ApplicationStatisticsManagerProxy(DataCollectorServiceClient pApplicationStatisticsCube, UserInterfaceDataManagerClient pInstantDataUserInterfaceAIDL) {
        // Store Application Statistics Cube connector
        mApplicationStatisticsCube = pApplicationStatisticsCube;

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
