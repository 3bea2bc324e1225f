package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.DefaultRemoteTaskConfig;
import app.task2.TransitionTask;

public class TransitionTaskMapper {


    /**
     * Same positional mapping as ConfigurationUpdateTaskMapper, for the transition task.
     */
    public TransitionTask toEntity(DefaultRemoteTaskConfig cfg) {
        return new TransitionTask(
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

    /**
     * Fifteen task values, with the criteria appended as the sixteenth argument.
     */
    public DefaultRemoteTaskConfig toCriteriaEntity(TransitionTask task, ScheduleCriteria criteria) {
        return new DefaultRemoteTaskConfig(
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
}
