package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQManagerInterface;

import monitoring3.AvailabilityChecker;

import app.manager.client.ResultManagerClient;
import client.ConnectivityProviderClient;

/**
 * Result Manager proxy.
 */
public class ResultManagerProxy implements EQManagerInterface, AvailabilityChecker {

    /**
     * Result Manager AIDL proxy.
     */
    private ResultManagerClient mResultManagerAIDLProxy;

    /**
     * Result Manager ORM proxy
     */
    private ConnectivityProviderClient mResultManagerORMProxy;

    /**
     * Constructor.
     * @param pResultManagerAIDLProxy AIDL proxy for Result Manager
     * @param pResultManagerORMProxy ORM proxy for Result Manager
     */
    public ResultManagerProxy(ResultManagerClient pResultManagerAIDLProxy, ConnectivityProviderClient pResultManagerORMProxy) {
        // Store AIDL object
        mResultManagerAIDLProxy = pResultManagerAIDLProxy;

        // Store Result Manager ORM proxy
        mResultManagerORMProxy = pResultManagerORMProxy;
    }

    /**
     * Always true; neither the AIDL nor the ORM client is checked.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
