/*
 * Maps a HandsFreeConfig to a FlagTaskConfig scheduled after its delay, and maps it back.
 */
package scheduling;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import app.scheduling.params.FlagTaskConfig;
import vallelix.config.state.HandsFreeConfig;

public class DelayedScheduleMapper {

    public FlagTaskConfig toDelayedTask(HandsFreeConfig config) {
        // A delay of zero or less returns a default FlagTaskConfig. Otherwise a delay of 15 gives
        // a minimum latency of 15000, with network type 0 and no exact timing.
        if (config.getDelay() > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            criteria.setMinimumLatency(config.getDelay() * 1000);
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(0);

            return new FlagTaskConfig(config.isEnabled(), config.isVisible(), 100,
                    config.getDelay(), config.getCount(),
                    config.getMaxCount(), criteria);
        }
        return new FlagTaskConfig();
    }

    /**
     * Rebuilds a HandsFreeConfig from five getters; the criteria and the constant 100 passed
     * forward are not read back.
     */
    public HandsFreeConfig toScheduleConfig(FlagTaskConfig config) {

        return new HandsFreeConfig(config.isEnabledFlag(), config.isVisible(),
                config.getCount(), config.getMaxCount(),
                config.getDelay());
    }
}
