package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQHandsFreeManager;

import monitoring3.AvailabilityChecker;

import app.manager.client.BasicServiceClient;
import app.manager.client.UserInterfaceDataManagerClient;

/**
 * Holds a connector and the instant-data client shared by every sub-proxy built in
 * InstantDataManagerProxy.
 */
public class HandsFreeManagerProxy implements EQHandsFreeManager, AvailabilityChecker {

    /**
     * Hands Free Cube connector.
     */
    private final BasicServiceClient mHandsFreeCube;

    /**
     * AIDL proxy.
     */
    private UserInterfaceDataManagerClient mInstantDataUserInterfaceAIDL;

    /**
     * Constructor.
     * @param pHandsFreeCube Hands Free Cube connector
     */
    public HandsFreeManagerProxy(BasicServiceClient pHandsFreeCube, UserInterfaceDataManagerClient pInstantDataUserInterfaceAIDL) {
        // Store Hands Free Cube connector
        mHandsFreeCube = pHandsFreeCube;

        // Store AIDL object
        mInstantDataUserInterfaceAIDL = pInstantDataUserInterfaceAIDL;
    }

    /**
     * Always true; neither stored client is checked.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
