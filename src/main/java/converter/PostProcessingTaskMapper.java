package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.ToggleTaskConfig;
import app.task2.PostProcessingTask;

public class PostProcessingTaskMapper {

    /**
     * Only the toggle flag and the period are carried over.
     */
    public PostProcessingTask toEntity(ToggleTaskConfig obj) {
        return new PostProcessingTask(obj.isToggled(), obj.getPeriod());
    }

    /**
     * Produces a config holding just enabled state, priority and the criteria.
     */
    public ToggleTaskConfig toCriteriaEntity(PostProcessingTask obj, ScheduleCriteria sc) {
        return new ToggleTaskConfig(obj.isEnabled(), obj.getPriority(), sc);

    }
}
