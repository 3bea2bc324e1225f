package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.RoamingTaskConfig;
import app.task2.MessageTask;

public class MessageTaskMapper {


    /**
     * Five values copied positionally; the roaming mode is passed through unchanged.
     */
    public MessageTask toEntity(RoamingTaskConfig obj) {
       return new MessageTask(obj.isAllowed(), obj.isDataRoaming(), obj.getThreshold(), obj.isRoaming(), obj.getRoamingMode());
    }

    /**
     * The criteria are the final constructor argument.
     */
    public RoamingTaskConfig toCriteriaEntity(MessageTask obj, ScheduleCriteria sc) {
       return new  RoamingTaskConfig(obj.isEnabled(), obj.isVisible(), obj.getPriority(), obj.isSilent(), obj.getRoamingMode(), sc);
    }
}
