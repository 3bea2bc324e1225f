package com.v3d.zalveren.external.manager.agentinformation;

/**
 * Friendly type of licence status
 */

public enum EQLicenseStateIdle {
    /**
     * License is not active
     */
    INACTIVE,
    /**
     * License is active and application monitoring
     */
    ON_APP_MONITORING,
    /**
     * License is active and application care
     */
    ON_APP_CARE;

}
