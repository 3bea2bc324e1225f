package converter;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.ScenarioTaskConfig;
import scenario.ScenarioConfig;

public class ScenarioConfigMapper {


    /**
     * Builds the scenario from twelve config values, ending with the scenario id; order must match
     * the ScenarioConfig constructor.
     */
    public ScenarioConfig toEventEntity(ScenarioTaskConfig obj) {
       return new ScenarioConfig(
                obj.getTriggerLimit(),
               obj.isRunning(),
               obj.getIndex(),
                obj.isLooping(),
                obj.getCountValue(),
               obj.getSteps(),
               obj.getFilters(),
               obj.getTriggers(),
                obj.getAllSteps(),
               obj.getFilterAccess(),
                obj.getTriggerConfig(),
                obj.getScenarioId()
        );
    }

    /**
     * The criteria go first, then the script id and the remaining scenario values, ending with the
     * name.
     */
    public ScenarioTaskConfig toCriteriaEntity(ScenarioConfig obj, ScheduleCriteria sc) {
        return new ScenarioTaskConfig(
                sc,
               obj.getScriptId(),
               obj.isEnabled(),
                obj.getPriority(),
                obj.isActive(),
                obj.getSequence(),
               obj.getSteps(),
               obj.getFilters(),
                obj.getTriggers(),
                obj.getActions(),
                obj.getSettings(),
                obj.getGps(),
                obj.getName()
        );
    }
}
