package coverage;

import com.v3d.zalveren.external.manager.result.data.full.EQTbmRATData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.cube.Column;
import app.cube.CubeRecord;
import app.cube.Dimension;
import app.log.LogHelper;

public final class RatAggregators {

    /**
     * Emits one row per 5-unit bucket of the record's duration, so its row count matches the
     * duration metric.
     */
    public static final Dimension<Long> techno = new Dimension<Long>("TECHNO", 0L) {

        @Override
        public List<Long> getRows(CubeRecord record) {
            List<Long> toret = new ArrayList<>(1);
            CubeRecord eqTbmCommonData = record;
            EQTbmRATData ratData = (EQTbmRATData) eqTbmCommonData;
            // The ordinal changes if the enum constants are reordered, which would shift values
            // already stored.
            long code = ratData.getAggBearerRadio().ordinal();
            Map<Date, Long> buckets = Column.splitIntoBuckets(ratData.getDate(), ratData.getDuration(), 5);
            // Only the number of buckets matters, and each row repeats the same code. For example,
            // 3 buckets give [code, code, code].
            for (Date d : buckets.keySet()) {
                toret.add(code);
            }
            return toret;
        }
    };

    public static final Dimension<Long> netstat = new Dimension<Long>("NETSTAT", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            CubeRecord eqTbmCommonData = record;
            EQTbmRATData ratData = (EQTbmRATData) eqTbmCommonData;
            // This dimension assumes the record is EQTbmRATData and throws ClassCastException for
            // any other type.
            long code = ratData.getNetstat();
            //Records with an unknown netstat are not recorded

            if (code == 8 || code == -1 || code == 0) {
                LogHelper.debug("CubeHelper", String.format(Locale.US, "[%s] Ignoring %s event due to unknown %d netstat. %s", getColumnName(), record.getClass().getSimpleName(), code, record));
                // Returning null instead of an empty list signals that the record is skipped.
                return null;
            }

            List<Long> toret = new ArrayList<>(1);
            Map<Date, Long> buckets = Column.splitIntoBuckets(ratData.getDate(), ratData.getDuration(), 5);
            for (Date d : buckets.keySet()) {
                toret.add(code);
            }
            return toret;
        }
    };
}
