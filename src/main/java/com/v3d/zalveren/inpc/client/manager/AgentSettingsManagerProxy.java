package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQManagerInterface;

import monitoring3.AvailabilityChecker;

import app.manager.client.SettingsServiceClient;

/**
 * Agent Settings Manager proxy.
 */
public class AgentSettingsManagerProxy implements EQManagerInterface, AvailabilityChecker {

    /**
     * AIDL proxy.
     */
    private SettingsServiceClient mAgentSettingsAIDL;

    /**
     * Constructor.
     * @param pAgentSettingsAIDL AIDL proxy
     */
    public AgentSettingsManagerProxy(SettingsServiceClient pAgentSettingsAIDL) {
        // Store AIDL object
        mAgentSettingsAIDL = pAgentSettingsAIDL;
    }

    /**
     * Always true; this proxy exposes no calls beyond availability, so it only stores the client
     * it was given.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

}
