package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.TimedTaskConfig;
import app.task2.ReverseGeocodingTask;

public class ReverseGeocodingTaskMapper {
    /**
     * Positional mapping; the roaming mode is copied as the last argument.
     */
    public ReverseGeocodingTask toEntity(TimedTaskConfig cfg) {
        return new ReverseGeocodingTask(
                cfg.isStrict(),
                cfg.getDuration(),
                cfg.getCount(),
                cfg.isDeferred(),
                cfg.getRoamingMode()
        );
    }

    /**
     * The criteria come first here, ahead of the enabled flag and the remaining task values.
     */
    public TimedTaskConfig toCriteriaEntity(ReverseGeocodingTask task, ScheduleCriteria criteria) {
        return new TimedTaskConfig(
         criteria,        task.isEnabled(),
                task.getTimestamp(),
                task.getAttempts(),
                task.isCached(),
                task.getRoamingMode()
        );
    }
}
