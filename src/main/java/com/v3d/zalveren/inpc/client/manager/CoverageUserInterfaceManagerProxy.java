/*
 * Implements the coverage manager interface over two clients handed to its constructor. One is a
 * SimpleServiceClient kept in a final field as the coverage connector. The other is a
 * UserInterfaceDataManagerClient, which the instant data proxy shares with its sibling proxies.
 * Beyond storing them, its only behaviour is reporting availability.
 */
package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQCoverageManager;

import monitoring3.AvailabilityChecker;

import app.manager.client.SimpleServiceClient;
import app.manager.client.UserInterfaceDataManagerClient;

/**
 * Coverage Manager proxy.
 */
public class CoverageUserInterfaceManagerProxy implements EQCoverageManager, AvailabilityChecker {

    /**
     * Coverage Cube connector.
     */
    private final SimpleServiceClient mCoverageUserInterfaceCubeConnector;

    /**
     * AIDL proxy.
     */
    private UserInterfaceDataManagerClient mInstantDataUserInterfaceAIDL;

    /**
     * Constructor.
     * @param pCoverageUserInterfaceCubeConnector Coverage Cube connector
     */
    public CoverageUserInterfaceManagerProxy(SimpleServiceClient pCoverageUserInterfaceCubeConnector, UserInterfaceDataManagerClient pInstantDataUserInterfaceAIDL) {
        // Store Coverage Cube connector
        mCoverageUserInterfaceCubeConnector = pCoverageUserInterfaceCubeConnector;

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
