package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.CompositeTaskConfig;
import app.task2.SpoolerTask;

public class SpoolerTaskMapper {


    /**
     * Ten values passed by position; the first/second getters are interleaved, so keep this exact
     * order when editing.
     */
    public SpoolerTask toEntity(CompositeTaskConfig cfg) {
        return new SpoolerTask(cfg.isReady(),cfg.getFirst(),cfg.getSecondCount(),cfg.getFirstCount(),cfg.getSecond(),cfg.isSilent(),cfg.getHigh(),cfg.getLow(),cfg.getMode(),cfg.getOptionalValue());
    }

    /**
     * Eleven task values are followed by the criteria as the last argument.
     */
    public CompositeTaskConfig toCriteriaEntity(SpoolerTask task, ScheduleCriteria criteria) {
       return new CompositeTaskConfig(
                task.isEnabled(),
                task.getSpoolId(),
                task.getMaxSize(),
                task.getPollInterval(),
                task.getRetryCount(),
                task.isPersistent(),
                task.getBatchSize(),
                task.getBatchLimit(),
                task.getRoamingMode(),
                task.getMaxRecords(),
                criteria
        );
    }

}
