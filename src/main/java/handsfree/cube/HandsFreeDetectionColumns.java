package handsfree.cube;

import com.v3d.zalveren.internal.handsfreedetection.cube.HandsFreeDetectionModel;

import java.util.Collections;
import java.util.List;

import app.cube.CubeRecord;
import app.cube.Dimension;

/**
 * Dimensions of the hands-free detection cubes. Enum values are stored as their ordinals, as the
 * readers (HandsFreeDetectionCubeQueries) decode them.
 */
public final class HandsFreeDetectionColumns {

    public static final long HOUR = 60L * 60 * 1000;

    private HandsFreeDetectionColumns() {
    }

    /**
     * Start of the hour of the record's timestamp.
     */
    public static final Dimension<Long> dateHour = new Dimension<Long>("DATE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            long timestamp = ((HandsFreeDetectionModel) record).getTimestamp();
            return Collections.singletonList(timestamp - timestamp % HOUR);
        }
    };

    /**
     * The same DATE column, computed as the day's start plus the hours elapsed, which is the same
     * hour start; used where the readers add or compare times.
     */
    public static final Dimension<Long> dateHourViaAdd = new Dimension<Long>("DATE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            long timestamp = ((HandsFreeDetectionModel) record).getTimestamp();
            long day = timestamp - timestamp % (24 * HOUR);
            return Collections.singletonList(day + ((timestamp - day) / HOUR) * HOUR);
        }
    };

    public static final Dimension<Long> aggregateBearer = new Dimension<Long>("AGGREGATE_BEARER", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            HandsFreeDetectionModel model = (HandsFreeDetectionModel) record;
            return Collections.singletonList(model.getNetworkGeneration() == null ? 0L : (long) model.getNetworkGeneration().ordinal());
        }
    };

    public static final Dimension<Long> netState = new Dimension<Long>("NETSTATE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            HandsFreeDetectionModel model = (HandsFreeDetectionModel) record;
            return Collections.singletonList(model.getNetstate() == null ? 0L : (long) model.getNetstate().ordinal());
        }
    };

    public static final Dimension<Long> proximity = new Dimension<Long>("PROXIMITY", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            HandsFreeDetectionModel model = (HandsFreeDetectionModel) record;
            return Collections.singletonList(model.getProximityType() == null ? 0L : (long) model.getProximityType().ordinal());
        }
    };

    public static final Dimension<Long> userLocation = new Dimension<Long>("USER_LOCATION", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            HandsFreeDetectionModel model = (HandsFreeDetectionModel) record;
            return Collections.singletonList(model.getActivityType() == null ? 0L : (long) model.getActivityType().ordinal());
        }
    };

    public static final Dimension<Long> voiceCall = new Dimension<Long>("VOICE_CALL", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            HandsFreeDetectionModel model = (HandsFreeDetectionModel) record;
            return Collections.singletonList(model.getCallStatus() == null ? 0L : (long) model.getCallStatus().ordinal());
        }
    };

    public static final Dimension<Long> wifiStatus = new Dimension<Long>("WIFI_STATUS", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            HandsFreeDetectionModel model = (HandsFreeDetectionModel) record;
            return Collections.singletonList(model.getWiFiStatus() == null ? 0L : (long) model.getWiFiStatus().ordinal());
        }
    };

    public static final Dimension<Long> handsFreeType = new Dimension<Long>("HANDS_FREE_TYPE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            HandsFreeDetectionModel model = (HandsFreeDetectionModel) record;
            return Collections.singletonList(model.getHandsFreeType() == null ? 0L : (long) model.getHandsFreeType().ordinal());
        }
    };

    public static final Dimension<Long> simSlot = new Dimension<Long>("SIM_SLOT", -1L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            return Collections.singletonList((long) ((HandsFreeDetectionModel) record).getSimSlotIdentifier());
        }
    };
}
