package com.v3d.zalveren.external.manager;

/**
 * Give access to the status of logs.
 *
 * @category Debug
 * @category External
 */
public interface EQDebugManager extends EQManagerInterface
{
    /**
     * Return true if logs are enabled
     * @return boolean if logs are enabled
     */
    boolean isLogEnabled();


    /**
     * Return the current logs level
     * @return level of the logs
     */
    int getLogsLevel();
}
