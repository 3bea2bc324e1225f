package volumecube;

import com.v3d.zalveren.external.manager.result.data.light.EQApplicationVolumeDataLight;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import app.cube.Column;
import app.cube.Cube;
import app.cube.CubeRecord;
import app.cube.Dimension;
import app.cube.Metric;
import volume2.VolumeRules;

/**
 * Volume cube: per day, source (0 mobile, 1 roaming, 2 Wi-Fi) and package, the uploaded and
 * downloaded volume. The rows follow {@link VolumeRules}: three per day the event spans, in the
 * order mobile, roaming, Wi-Fi.
 */
public class VolumeDbCube extends Cube {

    /**
     * Days spanned by the event, as {@link VolumeRules} splits them; null for other records.
     */
    public static Map<Date, Long> days(CubeRecord record) {
        if (!(record instanceof EQApplicationVolumeDataLight)) {
            return null;
        }
        EQApplicationVolumeDataLight data = (EQApplicationVolumeDataLight) record;
        return Column.splitIntoBuckets(new Date(data.getDate()), data.getDuration(), 5);
    }

    public static final Dimension<Long> date = new Dimension<Long>("DATE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            Map<Date, Long> days = days(record);
            if (days == null) {
                return null;
            }
            List<Long> rows = new ArrayList<>(days.size() * 3);
            for (Date day : days.keySet()) {
                rows.add(day.getTime());
                rows.add(day.getTime());
                rows.add(day.getTime());
            }
            return rows;
        }
    };

    public static final Dimension<Long> source = new Dimension<Long>("SOURCE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            Map<Date, Long> days = days(record);
            if (days == null) {
                return null;
            }
            List<Long> rows = new ArrayList<>(days.size() * 3);
            for (int i = 0; i < days.size(); i++) {
                rows.add(0L);
                rows.add(1L);
                rows.add(2L);
            }
            return rows;
        }
    };

    public static final Dimension<String> packageName = new Dimension<String>("PACKAGE_NAME", "") {
        @Override
        public List<String> getRows(CubeRecord record) {
            Map<Date, Long> days = days(record);
            if (days == null) {
                return null;
            }
            String name = ((EQApplicationVolumeDataLight) record).getPackageName();
            List<String> rows = new ArrayList<>(days.size() * 3);
            for (int i = 0; i < days.size() * 3; i++) {
                rows.add(name);
            }
            return rows;
        }
    };

    public VolumeDbCube(SQLiteDatabase database) {
        super(database, "VolumeCube", 32L);
        List<Dimension> dimensions = new ArrayList<>(3);
        dimensions.add(date);
        dimensions.add(source);
        dimensions.add(packageName);
        List<Metric> metrics = new ArrayList<>(2);
        metrics.add(VolumeRules.uploadRule);
        metrics.add(VolumeRules.downloadRule);
        addColumns(dimensions, metrics);
    }
}
