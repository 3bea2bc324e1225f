package com.v3d.zalveren.external.manager;

/**
 * This interface manages the retrieval of the coverage.
 *
 * @category StatAPI
 * @category External
 */
public interface EQCoverageManager extends EQManagerInterface {

}
