/*
 * Maps a GpsState to a GpsTaskConfig delayed by its priority, and maps it back.
 */
package scheduling;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import app.scheduling.params.GpsTaskConfig;
import vallelix.config.state.GpsState;

public class SimpleTaskMapper {

    public GpsTaskConfig toLatencyTask(GpsState config) {
        // A priority of zero or less gives a default GpsTaskConfig; a priority of 10 gives a
        // latency of 10000.
        if (config.getPriority() > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            criteria.setMinimumLatency(config.getPriority() * 1000);
            // No network type is set on these criteria.
            criteria.setIsExactTimeRequired(false);

            return new GpsTaskConfig(criteria, config.isAllowed(),
                    config.getPriority(), config.getGpsConfig(),
                    config.isTracked());
        }
        return new GpsTaskConfig();
    }

    /**
     * The criteria are dropped on the way back; four values are copied.
     */
    public GpsState toLatencyConfig(GpsTaskConfig config) {

        return new GpsState(config.isGpsEnabled(), config.getInterval(),
                config.isFineLocation(), config.getGpsConfiguration());
    }
}
