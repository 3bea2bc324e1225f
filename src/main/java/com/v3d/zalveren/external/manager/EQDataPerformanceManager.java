package com.v3d.zalveren.external.manager;

/**
 * This interface manage the retrieval of TCP statistics.
 *
 * @category StatAPI
 * @category External
 */
public interface EQDataPerformanceManager extends EQManagerInterface
{

}
