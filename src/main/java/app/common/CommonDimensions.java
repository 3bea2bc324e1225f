package app.common;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.cube.Column;
import app.cube.CubeRecord;
import app.cube.Dimension;

/**
 * Dimensions shared by the duration cubes, one row per day bucket of the record's duration (as
 * the duration metric splits it): the bucket start first, the subscription last.
 */
public final class CommonDimensions {

    private CommonDimensions() {
    }

    public static final Dimension<Long> leadingDimension = new Dimension<Long>("DATE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            EQCommonData data = (EQCommonData) record;
            Map<Date, Long> buckets = Column.splitIntoBuckets(data.getDate(), data.getDuration(), Calendar.DATE);
            List<Long> rows = new ArrayList<>(buckets.size());
            for (Date date : buckets.keySet()) {
                rows.add(date.getTime());
            }
            return rows;
        }
    };

    public static final Dimension<Long> trailingDimension = new Dimension<Long>("SUBSCRIPTION_ID", -1L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            EQCommonData data = (EQCommonData) record;
            Integer id = data.getSim() != null ? data.getSim().getSubscriptionId() : null;
            Map<Date, Long> buckets = Column.splitIntoBuckets(data.getDate(), data.getDuration(), Calendar.DATE);
            List<Long> rows = new ArrayList<>(buckets.size());
            for (int i = 0; i < buckets.size(); i++) {
                rows.add(id == null ? -1L : id.longValue());
            }
            return rows;
        }
    };
}
