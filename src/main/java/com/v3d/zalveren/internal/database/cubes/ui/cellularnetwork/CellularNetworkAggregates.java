package com.v3d.zalveren.internal.database.cubes.ui.cellularnetwork;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;

import java.util.Collections;
import java.util.List;

import app.cube.Aggregates;
import app.cube.CubeRecord;
import app.cube.Metric;

/**
 * Metrics of the cellular network cube: results obtained with service, and all results.
 */
public final class CellularNetworkAggregates {

    private CellularNetworkAggregates() {
    }

    /**
     * 1 for a result whose end network status is a service status (home or roaming network).
     */
    public static final Metric<Long> sumAggregate = new Metric<Long>("SUM", Aggregates.plusLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            EQCommonData data = (EQCommonData) record;
            EQNetworkStatus status = data.getRadioEnd() != null ? data.getRadioEnd().getNetworkStatus() : null;
            boolean inService = status == EQNetworkStatus.HOME_NETWORK || status == EQNetworkStatus.ROAMING
                    || status == EQNetworkStatus.ROAMING_NATIONAL || status == EQNetworkStatus.ROAMING_INTERNATIONAL;
            return Collections.singletonList(inService ? 1L : 0L);
        }
    };

    public static final Metric<Long> totalAggregate = new Metric<Long>("TOTAL", Aggregates.plusLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            return Collections.singletonList(1L);
        }
    };
}
