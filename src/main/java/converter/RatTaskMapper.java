package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.CollectSettings;
import tbm.serialization.RatTask;

public class RatTaskMapper {


    /**
     * Mirrors DataTaskMapper's mapping but targets RatTask.
     */
    public RatTask toEventEntity(CollectSettings obj) {
        return   new    RatTask(
                obj.isActive(),
                obj.getMaxCount(),
                obj.getGpsConfig(),
                obj.getRetryCount(),
                obj.getInterval(),
                obj.getCollectMode(),
                obj.getEventRules()
        );
    }

    /**
     * Seven task values, then the criteria as the final argument.
     */
    public CollectSettings toCriteriaEntity(RatTask obj, ScheduleCriteria sc) {
        return new  CollectSettings(
                obj.isEnabled(),
                obj.getTaskId(),
                obj.getEventConfigurations(),
                obj.getPeriod(),
                obj.getGpsConfiguration(),
                obj.getSampleCount(),
                obj.getCollectMode(),
                sc
        );
    }
}
