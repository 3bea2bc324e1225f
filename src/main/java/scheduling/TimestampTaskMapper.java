/*
 * Converts between MultiSourceTaskConfig and CellInfo2; the task direction always starts
 * immediately.
 */
package scheduling;

import cell.CellInfo2;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import app.scheduling.params.MultiSourceTaskConfig;

public class TimestampTaskMapper {

    /**
     * Copies six values into CellInfo2 and ignores the task's criteria.
     */
    public CellInfo2 toTimestampParams(MultiSourceTaskConfig config) {

        return new CellInfo2(config.getLimit(), config.getOffset(),
                config.getStep(), config.getWindow(), config.getSize(),
                config.getEntries());
    }

    public MultiSourceTaskConfig toTimestampTask(CellInfo2 config) {
        // There is no gate and no delay: every conversion starts now, with network type 0 and no
        // exact timing.
        ScheduleCriteria criteria = new ScheduleCriteria();
        criteria.setStartTimestamp(System.currentTimeMillis());
        criteria.setIsExactTimeRequired(false);
        criteria.setRequiredNetworkType(0);

        // Six cell values follow in constructor order, with the criteria last.
        return new MultiSourceTaskConfig(config.getTechnology(), config.getMcc(), config.getMnc(),
                config.getAreaCode(), config.getCellId(), config.getSubCells(),
                criteria);
    }
}
