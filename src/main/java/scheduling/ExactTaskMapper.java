/*
 * Converts a ScenarioConfig into a ScenarioTaskConfig that starts immediately, and converts it
 * back.
 */
package scheduling;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import config.ScenarioConfig;
import app.scheduling.params.ScenarioTaskConfig;

public class ExactTaskMapper {

    public ScenarioTaskConfig toExactTaskConfig(ScenarioConfig config) {
        // There is no gate. Every scenario gets a start timestamp of now and no exact timing, and
        // keeps the network type the scenario itself requests.
        ScheduleCriteria criteria = new ScheduleCriteria();
        criteria.setStartTimestamp(System.currentTimeMillis());
        criteria.setIsExactTimeRequired(false);
        criteria.setRequiredNetworkType(config.getRequiredNetworkType());

        // Thirteen scenario values follow the criteria in constructor order.
        return new ScenarioTaskConfig(criteria, config.getId(),
                config.isRepeatable(), config.getInterval(),
                config.isSilent(), config.getThreshold(),
                config.getSteps(), config.getFilters(),
                config.getTriggers(), config.getSubscriptions(),
                config.getTimeout(), config.getSettings(),
                config.getDescription());
    }

    /**
     * The reverse fills three positions with fixed values, false, null and 0, so whatever those
     * ScenarioConfig fields held before the forward mapping does not survive the round trip.
     */
    public ScenarioConfig toExactConfig(ScenarioTaskConfig config) {

        return new ScenarioConfig(config.getTriggerLimit(),
                config.isRunning(), config.getIndex(),
                config.isLooping(), config.getCountValue(),
                false, null, config.getSteps(),
                config.getFilterAccess(), config.getTriggerConfig(),
                config.getAllSteps(), config.getScenarioId(), 0);
    }
}
