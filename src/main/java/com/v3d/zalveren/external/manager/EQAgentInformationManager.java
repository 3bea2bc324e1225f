package com.v3d.zalveren.external.manager;

import com.v3d.zalveren.external.ClusterStatus;

import java.net.URL;

import callbacks3.ErrorListener;

/**
 * Manager which display agent info
 */

public interface EQAgentInformationManager extends EQManagerInterface {
    /**
     * Returns agent's version
     * @return String
     */
    String getAgentVersion();

    /**
     * Return the cluster ID of the agent
     * @return String
     */
    String getClusterId();

    /**
     * Get agent cluster status
     * @return {@link com.v3d.zalveren.external.ClusterStatus}
     */
    ClusterStatus getClusterStatus();

    /**
     * Returns the dqa id
     * @return DQA-ID
     */
    String getDqaId();
    /**
     * Return the configuration timestamp
     * @return Timestamp
     */
    long getConfigurationTimestamp();

    /**
     * Returns true if the license is active
     * @return boolean
     */
    boolean isLicenseActive();

    /**
     * Updates configuration
     * @param listener {@link ErrorListener}
     */
    void updateConfiguration(ErrorListener listener);



    /**
     * Return the id associated to the configuration
     *
     * @return configuration id
     */
    int getConfigurationId();



    /**
     * Return the server URL
     *
     * @return URL
     */
    URL getServerURL();


    /**
     * Return the folder
     *
     * @return folder name
     */
    String getFolder();

    /**
     * Return if the battery protection is enabled
     *
     * @return {@link Boolean}
     */
    boolean isBatteryProtectionEnabled();
}
