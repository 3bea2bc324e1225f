package com.v3d.zalveren.external.manager;

/**
 * Give information about the battery level.
 * @category External
 * @category Utilities
 */
public interface EQBatteryManager extends EQManagerInterface
{
}
