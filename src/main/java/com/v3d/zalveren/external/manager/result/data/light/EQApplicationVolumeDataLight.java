package com.v3d.zalveren.external.manager.result.data.light;

import com.v3d.zalveren.external.manager.result.data.EQEventData;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import app.stats.UsageInfo;

/**
 * Per application volume data
 */
public interface EQApplicationVolumeDataLight extends UsageInfo, EQEventData {

    /**
     * @return EQNetworkGeneration network during volume collect
     */
    EQNetworkGeneration getGeneration();

    /**
     * @return true if roaming is on
     */
    boolean isRoaming();
}
