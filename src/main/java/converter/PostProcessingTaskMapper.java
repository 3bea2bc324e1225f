package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.ToggleTaskConfig;
import app.task2.PostProcessingTask;

public class PostProcessingTaskMapper {

    /**
     * Only the toggle flag and the period are carried over.
     */
    public PostProcessingTask toEntity(ToggleTaskConfig cfg) {
        return new PostProcessingTask(cfg.isToggled(), cfg.getPeriod());
    }

    /**
     * Produces a config holding just enabled state, priority and the criteria.
     */
    public ToggleTaskConfig toCriteriaEntity(PostProcessingTask task, ScheduleCriteria criteria) {
        return new ToggleTaskConfig(task.isEnabled(), task.getPriority(), criteria);

    }
}
