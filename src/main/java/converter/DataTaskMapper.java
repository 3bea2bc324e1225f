package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.CollectParams;
import tbm.serialization.DataTask;

public class DataTaskMapper {


    /**
     * Seven values copied positionally; the collect mode precedes the event rules.
     */
    public DataTask toEventEntity(CollectParams obj) {
        return
                new DataTask(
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
     * Same argument layout as RatTaskMapper, with the criteria last.
     */
    public CollectParams toCriteriaEntity(DataTask obj, ScheduleCriteria sc) {
       return new CollectParams(
                obj.isEnabled(),
                obj.getTaskId(),
                obj.getEventConfigurations(),
                obj.getPeriod(),
               obj.getGpsConfiguration(),
                obj.getSampleCount(),
               obj.getCollectMode() ,
                sc
        );
    }
}
