package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.RetryParams;
import tbm.serialization.BatteryTask;

public class BatteryTaskMapper {

    /**
     * Five values copied positionally, ending with the event rules.
     */
    public BatteryTask toEventEntity(RetryParams obj) {
      return new   BatteryTask(
                obj.isActive(),
                obj.getMaxCount(),
                obj.getGpsConfig(),
                obj.getRetryCount(),
                obj.getEventRules()
      );
    }

    /**
     * The criteria are passed last, after the task id, event configurations, period and GPS
     * configuration.
     */
    public RetryParams toCriteriaEntity(BatteryTask obj, ScheduleCriteria sc) {
       return new RetryParams(
               obj.isEnabled(),
               obj.getTaskId(),
               obj.getEventConfigurations(),
               obj.getPeriod(),
               obj.getGpsConfiguration(),
               sc
        );

    }
}
