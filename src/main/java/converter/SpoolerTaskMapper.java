package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.CompositeTaskConfig;
import app.task2.SpoolerTask;

public class SpoolerTaskMapper {


    /**
     * Ten values passed by position; the first/second getters are interleaved, so keep this exact
     * order when editing.
     */
    public SpoolerTask toEntity(CompositeTaskConfig obj) {
        return new SpoolerTask(obj.isReady(),obj.getFirst(),obj.getSecondCount(),obj.getFirstCount(),obj.getSecond(),obj.isSilent(),obj.getHigh(),obj.getLow(),obj.getMode(),obj.getOptionalValue());
    }

    /**
     * Eleven task values are followed by the criteria as the last argument.
     */
    public CompositeTaskConfig toCriteriaEntity(SpoolerTask obj, ScheduleCriteria sc) {
       return new CompositeTaskConfig(
                obj.isEnabled(),
                obj.getSpoolId(),
                obj.getMaxSize(),
                obj.getPollInterval(),
                obj.getRetryCount(),
                obj.isPersistent(),
                obj.getBatchSize(),
                obj.getBatchLimit(),
                obj.getRoamingMode(),
                obj.getMaxRecords(),
                sc
        );
    }

}
