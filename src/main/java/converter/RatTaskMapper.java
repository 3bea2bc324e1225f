package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.CollectSettings;
import tbm.serialization.RatTask;

public class RatTaskMapper {


    /**
     * Mirrors DataTaskMapper's mapping but targets RatTask.
     */
    public RatTask toEventEntity(CollectSettings cfg) {
        return   new    RatTask(
                cfg.isActive(),
                cfg.getMaxCount(),
                cfg.getGpsConfig(),
                cfg.getRetryCount(),
                cfg.getInterval(),
                cfg.getCollectMode(),
                cfg.getEventRules()
        );
    }

    /**
     * Seven task values, then the criteria as the final argument.
     */
    public CollectSettings toCriteriaEntity(RatTask task, ScheduleCriteria criteria) {
        return new  CollectSettings(
                task.isEnabled(),
                task.getTaskId(),
                task.getEventConfigurations(),
                task.getPeriod(),
                task.getGpsConfiguration(),
                task.getSampleCount(),
                task.getCollectMode(),
                criteria
        );
    }
}
