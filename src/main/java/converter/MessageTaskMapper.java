package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.RoamingTaskConfig;
import app.task2.MessageTask;

public class MessageTaskMapper {


    /**
     * Five values copied positionally; the roaming mode is passed through unchanged.
     */
    public MessageTask toEntity(RoamingTaskConfig cfg) {
       return new MessageTask(cfg.isAllowed(), cfg.isDataRoaming(), cfg.getThreshold(), cfg.isRoaming(), cfg.getRoamingMode());
    }

    /**
     * The criteria are the final constructor argument.
     */
    public RoamingTaskConfig toCriteriaEntity(MessageTask task, ScheduleCriteria criteria) {
       return new  RoamingTaskConfig(task.isEnabled(), task.isVisible(), task.getPriority(), task.isSilent(), task.getRoamingMode(), criteria);
    }
}
