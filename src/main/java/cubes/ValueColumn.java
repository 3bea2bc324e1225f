package cubes;

import java.util.ArrayList;
import java.util.List;

import app.cube.Aggregates;
import app.cube.CubeRecord;
import app.cube.Metric;

/**
 * Value of a bearer sample; a sample at the same date replaces the stored value.
 */
public class ValueColumn extends Metric<Long> {

    public static final ValueColumn INSTANCE = new ValueColumn();

    public ValueColumn() {
        super("VALUE", Aggregates.plainLong, 0L);
    }

    @Override
    public List<Long> getRows(CubeRecord record) {
        if (!(record instanceof BearerSample)) {
            return null;
        }
        List<Long> rows = new ArrayList<>(1);
        rows.add((long) ((BearerSample) record).getValue());
        return rows;
    }
}
