/*
 * Reports the logging configuration by forwarding getLogsLevel and isLogEnabled to the
 * DebugManagerClient stored at construction and returning its answers unchanged. Availability is
 * reported as true without asking the client.
 */
package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQDebugManager;

import monitoring3.AvailabilityChecker;

import app.manager.client.DebugManagerClient;

/**
* Debug Manager proxy.
*/
public class DebugManagerProxy implements EQDebugManager, AvailabilityChecker {

    /**
    * AIDL proxy.
    */
    private DebugManagerClient mDebugManagerAIDLProxy;

    /**
    * Constructor.
    * @param pDebugManagerAIDLProxy AIDL proxy
    */
    public DebugManagerProxy(DebugManagerClient pDebugManagerAIDLProxy) {
        // Store AIDL object
        mDebugManagerAIDLProxy = pDebugManagerAIDLProxy;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * The level is the client's integer as given, with no range check or mapping applied here.
     */
    @Override
    public int getLogsLevel() {
        return mDebugManagerAIDLProxy.getLogsLevel();
    }

    @Override
    public boolean isLogEnabled() {
        return mDebugManagerAIDLProxy.isLogEnabled();
    }

}
