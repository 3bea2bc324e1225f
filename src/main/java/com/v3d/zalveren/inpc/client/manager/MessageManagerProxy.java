package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQManagerInterface;

import monitoring3.AvailabilityChecker;

import app.manager.client.MessageManagerClient;
import client.SettingsProviderClient;

/**
 * Message Manager proxy.
 */
public class MessageManagerProxy implements EQManagerInterface, AvailabilityChecker {

    /**
     * Multi CP proxy
     */
    SettingsProviderClient mMultiCPProxy;

    /**
     * Message Manager AIDL proxy.
     */
    MessageManagerClient mMessageManagerAIDLProxy;

    /**
     * Constructor.
     * @param pMultiCPProxy AIDL proxy for Multi CP
     * @param pMessageManagerAIDLProxy AIDL proxy for Message Manager
     */
    public MessageManagerProxy(SettingsProviderClient pMultiCPProxy, MessageManagerClient pMessageManagerAIDLProxy) {
        // Store AIDL objects
        mMultiCPProxy = pMultiCPProxy;
        // Both clients are stored as given; the fields are package-visible, so other classes in
        // this package can read or replace them.
        mMessageManagerAIDLProxy = pMessageManagerAIDLProxy;
    }

    /**
     * Always true; neither stored client is checked.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
