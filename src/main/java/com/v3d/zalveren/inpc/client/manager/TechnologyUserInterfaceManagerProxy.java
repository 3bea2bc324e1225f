/*
 * Implements the technology manager interface over two clients handed to its constructor. One is a
 * StandardServiceClient kept in a final field as the technology connector. The other is a
 * UserInterfaceDataManagerClient, which the instant data proxy shares with its sibling proxies.
 * Beyond storing them, its only behaviour is reporting availability.
 */
package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQTechnologyManager;

import monitoring3.AvailabilityChecker;

import app.manager.client.StandardServiceClient;
import app.manager.client.UserInterfaceDataManagerClient;

/**
 * Technology Manager proxy.
 */
public class TechnologyUserInterfaceManagerProxy implements EQTechnologyManager, AvailabilityChecker {

    /**
     * Technology Cube connector.
     */
    private final StandardServiceClient mTechnologyUserInterfaceCubeConnector;

    /**
     * AIDL proxy.
     */
    private UserInterfaceDataManagerClient mInstantDataUserInterfaceAIDL;

    /**
     * Constructor.
     * @param pTechnologyUserInterfaceCubeConnector Technology Cube connector
     */
    public TechnologyUserInterfaceManagerProxy(StandardServiceClient pTechnologyUserInterfaceCubeConnector, UserInterfaceDataManagerClient pInstantDataUserInterfaceAIDL) {
        // Store Technology Cube connector
        mTechnologyUserInterfaceCubeConnector = pTechnologyUserInterfaceCubeConnector;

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
