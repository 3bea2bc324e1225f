package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.UrlTaskConfig;
import app.task2.LogsTask;

public class LogsTaskMapper {

    /**
     * Arguments are positional, so reordering the getters silently assigns values to the wrong
     * LogsTask fields.
     */
    public LogsTask toEntity(UrlTaskConfig cfg) {
        return new LogsTask(
                cfg.isSecure(),
                cfg.getTimeout(),
                cfg.getRetries(),
                cfg.getUrl()
        );
    }

    /**
     * Only enabled state, priority, retry count and URL travel to the config besides the criteria.
     */
    public UrlTaskConfig toCriteriaEntity(LogsTask task, ScheduleCriteria criteria) {
        return new UrlTaskConfig(
                criteria,
                task.isEnabled(),
                task.getPriority(),
                task.getRetryCount(),
                task.getUrl()
        );
    }
}
