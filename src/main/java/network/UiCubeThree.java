package network;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.data.EQData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.cube.Aggregates;
import app.cube.Cube;
import app.cube.CubeRecord;
import app.cube.Dimension;
import app.cube.Metric;

/**
 * Network cube of the user interface: per day and per network generation at the end of each
 * result, the number of results and their summed duration.
 */
public class UiCubeThree extends Cube {

    /**
     * Start of the local day of the result.
     */
    public static final Dimension<Long> date = new Dimension<Long>("DATE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            if (!(record instanceof EQCommonData) || ((EQCommonData) record).getDate() == null) {
                return null;
            }
            List<Long> rows = new ArrayList<>(1);
            rows.add(dayStart(((EQCommonData) record).getDate().getTime()));
            return rows;
        }
    };

    /**
     * Ordinal of the aggregated technology at the end of the result, -1 when unknown.
     */
    public static final Dimension<Long> generation = new Dimension<Long>("AGGREGATE_BEARER", -1L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            if (!(record instanceof EQCommonData)) {
                return null;
            }
            List<Long> rows = new ArrayList<>(1);
            EQCommonData data = (EQCommonData) record;
            rows.add(data.getAggregatedTechnologyEnd() != null ? (long) data.getAggregatedTechnologyEnd().ordinal() : -1L);
            return rows;
        }
    };

    public static final Metric<Long> count = new Metric<Long>("COUNT", Aggregates.plusLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            if (!(record instanceof EQCommonData)) {
                return null;
            }
            List<Long> rows = new ArrayList<>(1);
            rows.add(1L);
            return rows;
        }
    };

    public static final Metric<Long> duration = new Metric<Long>("DURATION", Aggregates.plusLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            if (!(record instanceof EQCommonData)) {
                return null;
            }
            List<Long> rows = new ArrayList<>(1);
            rows.add(((EQCommonData) record).getDuration());
            return rows;
        }
    };

    public UiCubeThree(SQLiteDatabase database) {
        super(database, "Network", 32L);
        List<Dimension> dimensions = new ArrayList<>(2);
        dimensions.add(date);
        dimensions.add(generation);
        List<Metric> metrics = new ArrayList<>(2);
        metrics.add(count);
        metrics.add(duration);
        addColumns(dimensions, metrics);
    }

    public static long dayStart(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Only service results are recorded; any other data is ignored.
     */
    public void handleData(EQData data) {
        if (data instanceof EQCommonData) {
            record(data, "DATE");
        }
    }
}
