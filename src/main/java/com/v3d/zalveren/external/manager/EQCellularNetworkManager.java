package com.v3d.zalveren.external.manager;

/**
 * This interface manages the retrieval of the cells id.
 * @category StatAPI
 * @category External
 */
public interface EQCellularNetworkManager extends EQManagerInterface {

}
