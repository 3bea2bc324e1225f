/*
 * Converts between ClusterState and DefaultRemoteTaskConfig in both directions. Going forward, a
 * positive id becomes both the task id and its delay. Any other id gives a default task. Coming
 * back, fifteen getters fill the ClusterState constructor in order.
 */
package scheduling;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import app.scheduling.params.DefaultRemoteTaskConfig;
import vallelix.config.state.ClusterState;

public class ConfigurationMapper {

    public DefaultRemoteTaskConfig toConfigTask(ClusterState config) {
        // Zero or negative ids skip scheduling entirely and return a DefaultRemoteTaskConfig from
        // its no-argument constructor.
        if (config.getId() > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            // The delay is the id times 1000, so an id of 12 sets a minimum latency of 12000.
            criteria.setMinimumLatency(config.getId() * 1000);
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(1);

            // Positional arguments: the getter order must match the constructor's parameter order
            // exactly.
            return new DefaultRemoteTaskConfig(config.isEnabled(), config.getId(),
                    config.getName(), config.getUrl(), config.getEvents(),
                    config.getTimestamp(), config.getRetryLimit(), config.getAttempts(),
                    config.isSyncEnabled(), config.isVisible(), config.isLocked(),
                    config.getVersion(), config.getStatus(), config.getRoamingMode(), config.getSize(),
                    criteria);
        }
        return new DefaultRemoteTaskConfig();
    }

    /**
     * The criteria held by the task are not read, so the schedule has no counterpart in the
     * resulting ClusterState.
     */
    public ClusterState toTaskConfig(DefaultRemoteTaskConfig config) {

        return new ClusterState(config.isActive(), config.getPriority(),
                config.getName(), config.getEndpoint(),
                config.getNodes(), config.getTimeoutMs(),
                config.getRetryCount(), config.getMaxCount(),
                config.isWifiOnly(), config.isGpsRequired(),
                config.isRoamingAllowed(), config.getClusterStatus(),
                config.getRoamingMode(), config.getIntervalSec(),
                config.getSlotCount());
    }
}
