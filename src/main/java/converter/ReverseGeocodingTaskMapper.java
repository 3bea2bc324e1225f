package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.TimedTaskConfig;
import app.task2.ReverseGeocodingTask;

public class ReverseGeocodingTaskMapper {
    /**
     * Positional mapping; the roaming mode is copied as the last argument.
     */
    public ReverseGeocodingTask toEntity(TimedTaskConfig obj) {
        return new ReverseGeocodingTask(
                obj.isStrict(),
                obj.getDuration(),
                obj.getCount(),
                obj.isDeferred(),
                obj.getRoamingMode()
        );
    }

    /**
     * The criteria come first here, ahead of the enabled flag and the remaining task values.
     */
    public TimedTaskConfig toCriteriaEntity(ReverseGeocodingTask obj, ScheduleCriteria sc) {
        return new TimedTaskConfig(
         sc,        obj.isEnabled(),
                obj.getTimestamp(),
                obj.getAttempts(),
                obj.isCached(),
                obj.getRoamingMode()
        );
    }
}
