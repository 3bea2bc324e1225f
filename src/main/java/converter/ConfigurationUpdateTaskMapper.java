package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.RemoteTaskConfig;
import app.task2.ConfigurationUpdateTask;

public class ConfigurationUpdateTaskMapper {
   // Convert ConfigurationUpdateTask to RemoteTaskConfig
   public RemoteTaskConfig toCriteriaEntity(ConfigurationUpdateTask task, ScheduleCriteria criteria) {
       return new RemoteTaskConfig(
               task.isEnabled(),
               task.getId(),
               task.getDescription(),
               task.getUrl(),
               task.getEntries(),
               task.getTimestamp(),
               task.getRetryCount(),
               task.getTimeout(),
               task.isSilent(),
               task.isVisible(),
               task.isRetryable(),
               task.getPriority(),
               task.getClusterStatus(),
               task.getRoamingMode(),
               task.getAttempts(),
               criteria
       );
   }

   // Convert RemoteTaskConfig back to ConfigurationUpdateTask
   public ConfigurationUpdateTask toEntity(RemoteTaskConfig cfg) {
       // Reads a different set of getters than toCriteriaEntity writes, so converting one way and
       // back does not reproduce the same values.
       return new ConfigurationUpdateTask(
               cfg.isActive(),
               cfg.getPriority(),
               cfg.getName(),
               cfg.getEndpoint(),
               cfg.getNodes(),
               cfg.getTimeoutMs(),
               cfg.getRetryCount(),
               cfg.getMaxCount(),
               cfg.isWifiOnly(),
               cfg.isGpsRequired(),
               cfg.isRoamingAllowed(),
               cfg.getIntervalSec(),
               cfg.getClusterStatus(),
               cfg.getSlotCount(),
               cfg.getRoamingMode()
       );
   }
}
