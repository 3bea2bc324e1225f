package com.v3d.zalveren.inpc.client.manager;

import com.v3d.zalveren.external.manager.EQApplicationStatisticsManager;
import com.v3d.zalveren.external.manager.EQBatteryManager;
import com.v3d.zalveren.external.manager.EQCellularNetworkManager;
import com.v3d.zalveren.external.manager.EQCoverageManager;
import com.v3d.zalveren.external.manager.EQDataPerformanceManager;
import com.v3d.zalveren.external.manager.EQHandsFreeManager;
import com.v3d.zalveren.external.manager.EQManagerInterface;
import com.v3d.zalveren.external.manager.EQTechnologyManager;
import com.v3d.zalveren.external.manager.EQVoiceManager;

import monitoring3.AvailabilityChecker;
import monitoring3.CoreManager;

import app.manager.client.UserInterfaceDataManagerClient;

/**
 * Instant Data Module proxy.
 */
public class InstantDataManagerProxy implements EQManagerInterface, AvailabilityChecker {

    /**
     * AIDL proxy.
     */
    private final UserInterfaceDataManagerClient mInstantDataUserInterfaceAIDL;

    /**
     * Proxy to get more informations about it.
     */
    private final EQApplicationStatisticsManager mApplicationStatisticsManager;

    /**
     * Proxy to get more informations about it.
     */
    private final EQHandsFreeManager mHandsFreeManager;

    /**
     * Proxy to get more informations about it.
     */
    private final EQVoiceManager mVoiceManager;

    /**
     * Proxy to get more informations about it.
     */
    private final EQCoverageManager mCoverageManager;

    /**
     * Proxy to get more informations about it.
     */
    private final EQTechnologyManager mTechnologyManager;

    /**
     * Proxy to get more informations about it.
     */
    private final EQCellularNetworkManager mCellularNetworkManager;

    /**
     * Proxy to get more informations about it.
     */
    private final EQDataPerformanceManager mDataPerformanceManager;

    /**
     * Proxy to get more informations about it.
     */
    private final EQBatteryManager mBatteryManager;
    /**
     * Constructor.
     * @param pCoreManager Core Manager
     */
    public InstantDataManagerProxy(CoreManager pCoreManager) {
        // Get AIDL object from Core Manager
        mInstantDataUserInterfaceAIDL = pCoreManager.getResultPlugin();

        // Create proxies for Application Statistics
        mApplicationStatisticsManager = new ApplicationStatisticsManagerProxy(pCoreManager.getDeviceStore(), mInstantDataUserInterfaceAIDL);

        // Create proxies for Hands Free
        mHandsFreeManager = new HandsFreeManagerProxy(pCoreManager.getTicketStore(), mInstantDataUserInterfaceAIDL);

        // Create proxies for Voice UI
        mVoiceManager = new VoiceUserInterfaceManagerProxy(pCoreManager.getPhoneInfoPlugin(), mInstantDataUserInterfaceAIDL);

        // Create proxies for Coverage UI
        mCoverageManager = new CoverageUserInterfaceManagerProxy(pCoreManager.getAgentStore(), mInstantDataUserInterfaceAIDL);

        // Create proxies for Technology UI
        mTechnologyManager = new TechnologyUserInterfaceManagerProxy(pCoreManager.getTrafficPlugin(), mInstantDataUserInterfaceAIDL);

        // Create proxies for Cellular Network UI
        mCellularNetworkManager = new CellularNetworkUserInterfaceManagerProxy(pCoreManager.getMessageStore(), mInstantDataUserInterfaceAIDL);

        // Create proxies for Data Performance UI
        mDataPerformanceManager = new DataPerformanceUserInterfaceManagerProxy(pCoreManager.getDebugStore(), mInstantDataUserInterfaceAIDL);

        // Create proxies for Battery UI
        mBatteryManager = new BatteryUserInterfaceManagerProxy(pCoreManager.getSessionStore(),mInstantDataUserInterfaceAIDL);

    }

    /**
     * Always true, even when any of the eight sub-proxies wraps a null connector; all of them
     * share the one instant-data client fetched first in the constructor.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
