/*
 * Exposes agent information, such as version, cluster, configuration, folder, server address and
 * battery-protection and license flags, by forwarding each query to the AgentInfoServiceClient
 * given to the constructor. It also forwards configuration update requests together with the
 * caller's ErrorListener. Every getter returns the client's answer unchanged, except getServerURL,
 * which turns the client's string into a URL. Availability is reported as true without asking the
 * client.
 */
package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.manager.EQAgentInformationManager;

import monitoring3.AvailabilityChecker;

import app.manager.client.AgentInfoServiceClient;

import callbacks3.ErrorListener;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Agent Information Manager proxy.
 */
public class AgentInformationManagerProxy implements EQAgentInformationManager, AvailabilityChecker {

    /**
     * AIDL proxy.
     */
    private AgentInfoServiceClient mAgentInfoAIDLProxy;

    /**
     * Constructor.
     * @param pAgentInfoAIDLProxy AIDL proxy
     */
    public AgentInformationManagerProxy(AgentInfoServiceClient pAgentInfoAIDLProxy) {
        // Store AIDL object
        mAgentInfoAIDLProxy = pAgentInfoAIDLProxy;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getAgentVersion() {
        return mAgentInfoAIDLProxy.getAgentVersion();
    }

    @Override
    public String getClusterId() {
        return mAgentInfoAIDLProxy.getClusterId();
    }

    @Override
    public ClusterStatus getClusterStatus() {
        return mAgentInfoAIDLProxy.getClusterStatus();
    }

    @Override
    public int getConfigurationId() {
        return mAgentInfoAIDLProxy.getConfigurationId();
    }

    @Override
    public long getConfigurationTimestamp() {
        return mAgentInfoAIDLProxy.getConfigurationTimestamp();
    }

    @Override
    public String getDqaId() {
        return mAgentInfoAIDLProxy.getDqaId();
    }

    @Override
    public String getFolder() {
        return mAgentInfoAIDLProxy.getFolder();
    }

    /**
     * Parses the client's string into a URL. If the string is malformed, the exception is
     * swallowed and null is returned, so callers must be ready for a null URL.
     */
    @Override
    public URL getServerURL() {
        URL lResult = null;
        try {
            lResult = new URL(mAgentInfoAIDLProxy.getServerUrl());
        }
        catch(MalformedURLException mue) {
        }

        return lResult;
    }

    @Override
    public boolean isBatteryProtectionEnabled() {
        return mAgentInfoAIDLProxy.isBatteryProtectionEnabled();
    }

    @Override
    public boolean isLicenseActive() {
        return mAgentInfoAIDLProxy.isLicenseActive();
    }

    /**
     * The listener is handed to the client unchanged, and this method adds no error handling of
     * its own.
     */
    @Override
    public void updateConfiguration(ErrorListener listener) {
        mAgentInfoAIDLProxy.updateConfiguration(listener);
    }
}
