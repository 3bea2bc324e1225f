package com.v3d.zalveren.external.manager;

/**
 * This interface manage the retrievals of applications statistics.
 * @category StatAPI
 * @category External
 */
public interface EQApplicationStatisticsManager extends EQManagerInterface
{
}
