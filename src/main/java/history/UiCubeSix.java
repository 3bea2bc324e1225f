package history;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.data.EQData;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.cube.Aggregates;
import app.cube.Cube;
import app.cube.CubeRecord;
import app.cube.Dimension;
import app.cube.Metric;
import network.UiCubeThree;

/**
 * History cube of the user interface: per day, service and mode, the number of results, their
 * summed duration and the date of the last one.
 */
public class UiCubeSix extends Cube {

    public static final Dimension<String> service = new Dimension<String>("SERVICE", "") {
        @Override
        public List<String> getRows(CubeRecord record) {
            if (!(record instanceof EQCommonData)) {
                return null;
            }
            List<String> rows = new ArrayList<>(1);
            EQCommonData data = (EQCommonData) record;
            rows.add(data.getService() != null ? data.getService().name() : "");
            return rows;
        }
    };

    public static final Dimension<String> mode = new Dimension<String>("MODE", "") {
        @Override
        public List<String> getRows(CubeRecord record) {
            if (!(record instanceof EQCommonData)) {
                return null;
            }
            List<String> rows = new ArrayList<>(1);
            EQCommonData data = (EQCommonData) record;
            rows.add(data.getMode() != null ? data.getMode().name() : "");
            return rows;
        }
    };

    public static final Metric<Long> lastDate = new Metric<Long>("LAST_DATE", Aggregates.maxLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            if (!(record instanceof EQCommonData) || ((EQCommonData) record).getDate() == null) {
                return null;
            }
            List<Long> rows = new ArrayList<>(1);
            rows.add(((EQCommonData) record).getDate().getTime());
            return rows;
        }
    };

    public UiCubeSix(SQLiteDatabase database) {
        super(database, "History", 32L);
        List<Dimension> dimensions = new ArrayList<>(3);
        dimensions.add(UiCubeThree.date);
        dimensions.add(service);
        dimensions.add(mode);
        List<Metric> metrics = new ArrayList<>(3);
        metrics.add(UiCubeThree.count);
        metrics.add(UiCubeThree.duration);
        metrics.add(lastDate);
        addColumns(dimensions, metrics);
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
