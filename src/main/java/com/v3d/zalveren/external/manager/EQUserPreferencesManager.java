package com.v3d.zalveren.external.manager;

/**
 * Interface which describe user interface for enabling/disabling features.
 * @category External
 */
public interface EQUserPreferencesManager extends EQManagerInterface {

    /**
     * Get if enabling report data.
     * @return If enabling report data.
     */
    boolean isReportDataEnabled();

    /**
     * Set if enabling report data.
     * @param enabled whether report data is enabled
     * @return If it worked.
     */
    boolean setReportDataEnabled(boolean enabled);

    /**
     * Set if enabling report data in roaming.
     * @param enabled whether report data is enabled in roaming
     * @return If it worked.
     */
    boolean setReportDataEnabledInRoaming(boolean enabled);

}
