package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.GpsTaskConfig;
import app.task2.BootTask;

/**
 * Converts between BootTask and GpsTaskConfig; each direction reads a different set of getters.
 */
public class BootTaskMapper {
    public GpsTaskConfig toCriteriaEntity(BootTask task, ScheduleCriteria criteria) {
        // The criteria lead the argument list, followed by the task's flags and its GPS
        // configuration.
        return new GpsTaskConfig(criteria, task.isEnabled(), task.getTaskId(), task.getGpsConfiguration(), task.isSilent());
    }

    public BootTask toEntity(GpsTaskConfig cfg) {
        return new BootTask(cfg.isGpsEnabled(), cfg.getInterval(), cfg.getGpsConfiguration(), cfg.isFineLocation());
    }

}
