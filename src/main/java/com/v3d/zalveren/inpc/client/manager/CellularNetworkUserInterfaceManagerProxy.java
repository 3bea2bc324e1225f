package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQCellularNetworkManager;

import monitoring3.AvailabilityChecker;

import app.manager.client.CellServiceClient;
import app.manager.client.UserInterfaceDataManagerClient;

/**
 * Cellular Network Manager proxy.
 */
public class CellularNetworkUserInterfaceManagerProxy implements EQCellularNetworkManager, AvailabilityChecker {

    /**
     * Cellular Network Cube connector.
     */
    private final CellServiceClient mCellularNetworkUserInterfaceCubeConnector;

    /**
     * AIDL proxy.
     */
    private UserInterfaceDataManagerClient mInstantDataUserInterfaceAIDL;

    /**
     * Constructor.
     * @param pCellularNetworkUserInterfaceCubeConnector Cellular Network Cube connector
     */
    public CellularNetworkUserInterfaceManagerProxy(CellServiceClient pCellularNetworkUserInterfaceCubeConnector, UserInterfaceDataManagerClient pInstantDataUserInterfaceAIDL) {
        // Store Cellular Network Cube connector
        mCellularNetworkUserInterfaceCubeConnector = pCellularNetworkUserInterfaceCubeConnector;

        // Store AIDL object
        mInstantDataUserInterfaceAIDL = pInstantDataUserInterfaceAIDL;
    }

    /**
     * Always true; neither the connector nor the shared client is checked.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
