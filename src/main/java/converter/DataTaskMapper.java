package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.CollectParams;
import tbm.serialization.DataTask;

public class DataTaskMapper {


    /**
     * Seven values copied positionally; the collect mode precedes the event rules.
     */
    public DataTask toEventEntity(CollectParams cfg) {
        return
                new DataTask(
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
     * Same argument layout as RatTaskMapper, with the criteria last.
     */
    public CollectParams toCriteriaEntity(DataTask task, ScheduleCriteria criteria) {
       return new CollectParams(
                task.isEnabled(),
                task.getTaskId(),
                task.getEventConfigurations(),
                task.getPeriod(),
               task.getGpsConfiguration(),
                task.getSampleCount(),
               task.getCollectMode() ,
                criteria
        );
    }
}
