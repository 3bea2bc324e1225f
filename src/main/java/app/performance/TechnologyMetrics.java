/*
 * Defines the TECHNO dimension, which reads the aggregated technology at session end from
 * EQCommonData records and keys each row by that enum value's ordinal.
 */
package app.performance;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import java.util.Collections;
import java.util.List;

import app.cube.CubeRecord;
import app.cube.Dimension;

/**
 * Technologies' metrics and dimensions.
 */
public final class TechnologyMetrics {

    /**
     * 'TECHNO' dimension: the aggregated technology at the end of the session.
     */
    public static final Dimension<Long> technology = new Dimension<Long>("TECHNO", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            if (record instanceof EQCommonData) {
                EQNetworkGeneration techno = ((EQCommonData)record).getAggregatedTechnologyEnd();
                if (techno != null) {
                    // Only the 5G, 4G, 3G, 2G and WiFi generations give a row; any other value, a
                    // null technology or a non-EQCommonData record returns null. Using the ordinal
                    // ties stored values to the enum's declaration order.
                    switch (techno) {
                        case NORM_5G:
                        case NORM_4G:
                        case NORM_3G:
                        case NORM_2G:
                        case WIFI:
                            return Collections.singletonList((long)techno.ordinal());
                    }
                }
            }
            return null;
        }
    };
}
