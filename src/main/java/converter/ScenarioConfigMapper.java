package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.ScenarioTaskConfig;
import scenario.ScenarioConfig;

public class ScenarioConfigMapper {


    /**
     * Builds the scenario from twelve config values, ending with the scenario id; order must match
     * the ScenarioConfig constructor.
     */
    public ScenarioConfig toEventEntity(ScenarioTaskConfig cfg) {
       return new ScenarioConfig(
                cfg.getTriggerLimit(),
               cfg.isRunning(),
               cfg.getIndex(),
                cfg.isLooping(),
                cfg.getCountValue(),
               cfg.getSteps(),
               cfg.getFilters(),
               cfg.getTriggers(),
                cfg.getAllSteps(),
               cfg.getFilterAccess(),
                cfg.getTriggerConfig(),
                cfg.getScenarioId()
        );
    }

    /**
     * The criteria go first, then the script id and the remaining scenario values, ending with the
     * name.
     */
    public ScenarioTaskConfig toCriteriaEntity(ScenarioConfig task, ScheduleCriteria criteria) {
        return new ScenarioTaskConfig(
                criteria,
               task.getScriptId(),
               task.isEnabled(),
                task.getPriority(),
                task.isActive(),
                task.getSequence(),
               task.getSteps(),
               task.getFilters(),
                task.getTriggers(),
                task.getActions(),
                task.getSettings(),
                task.getGps(),
                task.getName()
        );
    }
}
