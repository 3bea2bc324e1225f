package cubes;

import java.util.ArrayList;
import java.util.List;

import app.cube.CubeRecord;
import app.cube.Dimension;

/**
 * Date of a bearer sample, in milliseconds.
 */
public class DateColumn extends Dimension<Long> {

    public static final DateColumn INSTANCE = new DateColumn();

    public DateColumn() {
        super("DATE", 0L);
    }

    @Override
    public List<Long> getRows(CubeRecord record) {
        if (!(record instanceof BearerSample)) {
            return null;
        }
        List<Long> rows = new ArrayList<>(1);
        rows.add(((BearerSample) record).getTimestamp());
        return rows;
    }
}
