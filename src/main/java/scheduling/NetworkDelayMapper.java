/*
 * Maps a ModeState to a RoamingTaskConfig delayed by its level, and maps it back.
 */
package scheduling;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import app.scheduling.params.RoamingTaskConfig;
import vallelix.config.state.ModeState;

public class NetworkDelayMapper {

    public RoamingTaskConfig toNetworkDelayTask(ModeState config) {
        // A level of zero or less gives a default RoamingTaskConfig. A level of 4 gives a minimum
        // latency of 4000, with network type 1 and no exact timing.
        if (config.getLevel() > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            criteria.setMinimumLatency(config.getLevel() * 1000);
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(1);

            return new RoamingTaskConfig(config.isEnabled(), config.isStrict(),
                    config.getLevel(), config.isPaused(),
                    config.getRoamingMode(), criteria);
        }
        return new RoamingTaskConfig();
    }

    /**
     * Copies five values back in constructor order; the criteria have no counterpart in ModeState.
     */
    public ModeState toNetworkDelayConfig(RoamingTaskConfig config) {

        return new ModeState(config.isAllowed(), config.isDataRoaming(),
                config.getThreshold(), config.isRoaming(),
                config.getRoamingMode());
    }
}
