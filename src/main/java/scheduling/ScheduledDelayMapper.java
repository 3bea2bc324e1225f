/*
 * Converts a NetworkCellKey to a CompositeTaskConfig and back. Going forward, the cell identity
 * drives both the start time and the minimum latency. The primary key's active flag, start and end
 * are flattened into the task. Going back, three task values are regrouped into a new TimeRange,
 * and a fresh RoamingState fills its slot.
 */
package scheduling;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import vallelix.config.filter.RoamingState;
import vallelix.config.filter.TimeRange;
import app.scheduling.params.CompositeTaskConfig;
import vallelix.config.state.NetworkCellKey;

public class ScheduledDelayMapper {

    public CompositeTaskConfig toScheduledDelayTask(NetworkCellKey config) {
        // A cell identity of zero or less gives a default CompositeTaskConfig.
        if (config.getCellIdentity() > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            // Both settings come from the same value: an identity of 5 gives a start 5000 ms after
            // now and a minimum latency of 5000.
            criteria.setStartTimestamp(System.currentTimeMillis() + config.getCellIdentity() * 1000);
            criteria.setMinimumLatency(config.getCellIdentity() * 1000);
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(1);

            // getPrimaryKey is called three times, once for each value flattened into the task.
            return new CompositeTaskConfig(config.isEnabled(), config.getCellIdentity(),
                    config.getLocationCode(), config.getNetworkCode(), config.getTechnology(),
                    config.getPrimaryKey().isActive(),
                    config.getPrimaryKey().getStart(),
                    config.getPrimaryKey().getEnd(),
                    config.getRoamingMode(), config.getSequence(), criteria);
        }
        return new CompositeTaskConfig();
    }

    /**
     * The RoamingState is newly constructed rather than taken from the task, and the TimeRange is
     * built from isSilent, getHigh and getLow.
     */
    public NetworkCellKey toDelayedConfig(CompositeTaskConfig config) {

        return new NetworkCellKey(config.isReady(),
                config.getFirst(), config.getSecondCount(),
                config.getFirstCount(), config.getSecond(),
                new TimeRange(config.isSilent(), config.getHigh(), config.getLow()),
                new RoamingState(), config.getMode(), config.getOptionalValue());
    }
}
