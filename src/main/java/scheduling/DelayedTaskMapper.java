/*
 * Schedules a ProbeConfig after its max age, producing a ListedTaskConfig; the reverse comes from
 * TaskMapper.
 */
package scheduling;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import app.scheduling.params.ListedTaskConfig;
import net.alletec.ProbeConfig;

public class DelayedTaskMapper extends TaskMapper {

    public ListedTaskConfig toTaskCriteria(ProbeConfig config) {
        // The gate is the max age, not the enabled flag, so a disabled probe with a positive max
        // age still gets a schedule. A max age of 60 gives a latency of 60000.
        if (config.getMaxAgeSeconds() > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            criteria.setMinimumLatency(config.getMaxAgeSeconds() * 1000);
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(0);

            return new ListedTaskConfig(criteria, config.isEnabled(), 1,
                    config.getMaxAgeSeconds(), config.getRetryCount(),
                    config.getBatchSize(), config.getPriority(),
                    config.getLimit(), config.isVerbose(), config.isCompressed(),
                    config.isSecure(), config.getHosts(), config.getVersion());
        }
        return new ListedTaskConfig();
    }
}
