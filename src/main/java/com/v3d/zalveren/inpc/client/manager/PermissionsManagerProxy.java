/*
 * Relays permission-change notifications to the PermissionManagerClient given at construction and
 * reports itself available without asking that client.
 */
package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQPermissionsManager;

import monitoring3.AvailabilityChecker;

import app.manager.client.PermissionManagerClient;

/**
 * Permissions Manager proxy.
 */
public class PermissionsManagerProxy implements EQPermissionsManager, AvailabilityChecker {

    /**
     * AIDL proxy.
     */
    private PermissionManagerClient mPermissionsManagerAIDLProxy;

    /**
     * Constructor.
     * @param pPermissionsManagerAIDLProxy AIDL proxy
     */
    public PermissionsManagerProxy(PermissionManagerClient pPermissionsManagerAIDLProxy) {
        // Store AIDL object
        mPermissionsManagerAIDLProxy = pPermissionsManagerAIDLProxy;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * The notification carries no arguments and returns nothing, so this proxy keeps no record of
     * the change and leaves all follow-up to the client.
     */
    @Override
    public void onPermissionsChanged() {
        mPermissionsManagerAIDLProxy.onPermissionsChanged();
    }
}
