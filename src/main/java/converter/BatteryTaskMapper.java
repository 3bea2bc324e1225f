package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.RetryParams;
import tbm.serialization.BatteryTask;

public class BatteryTaskMapper {

    /**
     * Five values copied positionally, ending with the event rules.
     */
    public BatteryTask toEventEntity(RetryParams cfg) {
      return new   BatteryTask(
                cfg.isActive(),
                cfg.getMaxCount(),
                cfg.getGpsConfig(),
                cfg.getRetryCount(),
                cfg.getEventRules()
      );
    }

    /**
     * The criteria are passed last, after the task id, event configurations, period and GPS
     * configuration.
     */
    public RetryParams toCriteriaEntity(BatteryTask task, ScheduleCriteria criteria) {
       return new RetryParams(
               task.isEnabled(),
               task.getTaskId(),
               task.getEventConfigurations(),
               task.getPeriod(),
               task.getGpsConfiguration(),
               criteria
        );

    }
}
