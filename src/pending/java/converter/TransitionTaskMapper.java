package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.DefaultRemoteTaskConfig;
import app.task2.TransitionTask;

public class TransitionTaskMapper {


    /**
     * Both directions pass the same fifteen getters in the same order, so a field added on one
     * side must be added on the other.
     */
    public TransitionTask toEntity(DefaultRemoteTaskConfig obj) {
        TransitionTask task = new TransitionTask(
                obj.getPriority(),
                obj.getRoamingMode(),
                obj.getName(),
                obj.getTimeout(),
                obj.getRetryCount(),
                obj.getUrl(),
                obj.getInterval(),
                obj.getCount(),
                obj.getSampleCount(),
                obj.getLimit(),
                obj.getOffset(),
                obj.getThreshold(),
                obj.getBatchSize(),
                obj.getTimestamp(),
                obj.getMaxCount()
        );
        return task;
    }

    /**
     * Identical to the fields used by toEntity, with the criteria appended as the sixteenth
     * argument.
     */
    public DefaultRemoteTaskConfig toCriteriaEntity(TransitionTask obj, ScheduleCriteria s) {
        DefaultRemoteTaskConfig config = new DefaultRemoteTaskConfig(
                obj.getPriority(),
                obj.getRoamingMode(),
                obj.getName(),
                obj.getTimeout(),
                obj.getRetryCount(),
                obj.getUrl(),
                obj.getInterval(),
                obj.getCount(),
                obj.getSampleCount(),
                obj.getLimit(),
                obj.getOffset(),
                obj.getThreshold(),
                obj.getBatchSize(),
                obj.getTimestamp(),
                obj.getMaxCount(),
                s
        );
        return config;
    }
}
