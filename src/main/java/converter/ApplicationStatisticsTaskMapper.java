package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.ListedTaskConfig;
import app.task2.ApplicationStatisticsTask;

public class ApplicationStatisticsTaskMapper {

    /**
     * Builds the task positionally from the config's getters, so the argument order must match the
     * ApplicationStatisticsTask constructor exactly.
     */
    public ApplicationStatisticsTask toEntity(ListedTaskConfig cfg) {
        return new ApplicationStatisticsTask(
                cfg.isEnabled(),
                cfg.getCount(),
                cfg.getLimit(),
                cfg.getInterval(),
                cfg.getDelay(),
                cfg.getStartId(),
                cfg.getRetries(),
                cfg.getPriority(),
                cfg.isLocal(),
                cfg.isPaused(),
                cfg.isActive(),
                cfg.getMaxCount()
        );
    }

    /**
     * The schedule criteria go first; the task fields follow in the order the ListedTaskConfig
     * constructor declares them.
     */
    public ListedTaskConfig toCriteriaEntity(ApplicationStatisticsTask task, ScheduleCriteria criteria) {
        return new ListedTaskConfig(
                criteria,
                task.isEnabled(),
                task.getTaskId(),
                task.getStartIndex(),
                task.getEndIndex(),
                task.getMinCount(),
                task.getMaxCount(),
                task.getTimeout(),
                task.isSilent(),
                task.isVisible(),
                task.isRetryable(),
                task.getNames(),
                task.getPriority()
        );
    }
}
