package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.FlagTaskConfig;
import app.task2.HandsFreeTask;

public class HandsFreeTaskMapper {


    /**
     * Arguments are matched by position only, so the getter order must follow the HandsFreeTask
     * constructor.
     */
    public HandsFreeTask toEntity(FlagTaskConfig cfg) {
        return new HandsFreeTask(
                cfg.isEnabledFlag(),
                cfg.isVisible(),
                cfg.getTimeout(),
                cfg.getCount(),
                cfg.getMaxCount(),
                cfg.getDelay()
        );
    }

    /**
     * The criteria go last, after the task's flags, id and timing values.
     */
    public FlagTaskConfig toCriteriaEntity(HandsFreeTask task, ScheduleCriteria criteria) {
        return new FlagTaskConfig(
                task.isEnabled(),
                task.isVisible(),
                task.getId(),
                task.getInterval(),
                task.getMaxAttempts(),
                task.getRetryDelay(),
                criteria
        );
    }
}
