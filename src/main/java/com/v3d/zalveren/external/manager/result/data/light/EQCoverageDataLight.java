package com.v3d.zalveren.external.manager.result.data.light;

import com.v3d.zalveren.external.manager.result.data.EQEventData;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

/**
 * Data coverage
 */
public interface EQCoverageDataLight extends EQEventData {

    /**
     * Returns the current EQNetworkStatus
     * @return EQNetworkStatus
     */
    EQNetworkStatus getCurrentNetworkStatus();

    /**
     * SIM identifier.
     * @return {@link com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier}
     */
    SimIdentifier getSimIdentifier();

}
