package handsfree.cube;

import com.v3d.zalveren.internal.handsfreedetection.cube.HandsFreeDetectionModel;

import java.util.Collections;
import java.util.List;

import app.cube.Aggregates;
import app.cube.CubeRecord;
import app.cube.Metric;

/**
 * Metrics of the hands-free detection cubes: how many detections and how long, summed per row.
 */
public final class HandsFreeDetectionUsageColumns {

    private HandsFreeDetectionUsageColumns() {
    }

    public static final Metric<Long> count = new Metric<Long>("COUNT", Aggregates.plusLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            return Collections.singletonList((long) ((HandsFreeDetectionModel) record).getCount());
        }
    };

    public static final Metric<Long> useDuration = new Metric<Long>("DURATION", Aggregates.plusLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            return Collections.singletonList(((HandsFreeDetectionModel) record).getDuration());
        }
    };
}
