package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.DefaultRemoteTaskConfig;
import app.task2.TransitionTask;

public class TransitionTaskMapper {


    /**
     * Same positional mapping as ConfigurationUpdateTaskMapper, for the transition task.
     */
    public TransitionTask toEntity(DefaultRemoteTaskConfig obj) {
        return new TransitionTask(
                obj.isActive(),
                obj.getPriority(),
                obj.getName(),
                obj.getEndpoint(),
                obj.getNodes(),
                obj.getTimeoutMs(),
                obj.getRetryCount(),
                obj.getMaxCount(),
                obj.isWifiOnly(),
                obj.isGpsRequired(),
                obj.isRoamingAllowed(),
                obj.getIntervalSec(),
                obj.getClusterStatus(),
                obj.getSlotCount(),
                obj.getRoamingMode()
        );
    }

    /**
     * Fifteen task values, with the criteria appended as the sixteenth argument.
     */
    public DefaultRemoteTaskConfig toCriteriaEntity(TransitionTask obj, ScheduleCriteria s) {
        return new DefaultRemoteTaskConfig(
                obj.isEnabled(),
                obj.getId(),
                obj.getDescription(),
                obj.getUrl(),
                obj.getEntries(),
                obj.getTimestamp(),
                obj.getRetryCount(),
                obj.getTimeout(),
                obj.isSilent(),
                obj.isVisible(),
                obj.isRetryable(),
                obj.getPriority(),
                obj.getClusterStatus(),
                obj.getRoamingMode(),
                obj.getAttempts(),
                s
        );
    }
}
