package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.MultiSourceTaskConfig;
import app.task2.EldaTixTask;

public class EldaTixTaskMapper {


    /**
     * Copies six values in constructor order; no validation or defaulting happens here.
     */
    public EldaTixTask toEntity(MultiSourceTaskConfig cfg) {
        return new EldaTixTask(
                cfg.getLimit(),
                cfg.getOffset(),
                cfg.getStep(),
                cfg.getWindow(),
                cfg.getSize(),
                cfg.getEntries()
        );
    }

    /**
     * Unlike most mappers here, the criteria are passed last to the MultiSourceTaskConfig
     * constructor.
     */
    public MultiSourceTaskConfig toCriteriaEntity(EldaTixTask task, ScheduleCriteria criteria) {
        return new MultiSourceTaskConfig(
                task.getEventId(),
                task.getType(),
                task.getPageIndex(),
                task.getPageCount(),
                task.getTimeout(),
                task.getQuestions(),
                criteria
        );
    }
}
