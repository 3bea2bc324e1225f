/*
 * Builds a ListedTaskConfig from a ProbeConfig, scheduled at the start of the next day; the
 * reverse conversion is inherited from TaskMapper.
 */
package scheduling;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import app.net2.TimeUtils;
import app.scheduling.params.ListedTaskConfig;
import net.alletec.ProbeConfig;

public class DailyTaskMapper extends TaskMapper {

    public ListedTaskConfig toDailyTask(ProbeConfig config) {
        // A disabled probe gets a default ListedTaskConfig and no schedule.
        if (config.isEnabled()) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            // Start of the next day
            criteria.setStartTimestamp(TimeUtils.getStartOfDay(System.currentTimeMillis()) + 86400000L);
            // The added 86400000 ms is 24 hours, so the start lands on the next day's start as
            // TimeUtils computes it. Exact timing and doze are both allowed.
            criteria.setIsExactTimeRequired(true);
            criteria.setDozeAuthorized(true);
            criteria.setRequiredNetworkType(0);

            // The constant 2 sits in the position where DelayedTaskMapper passes 1 and
            // TenMinuteTaskMapper passes 0.
            return new ListedTaskConfig(criteria, config.isEnabled(), 2,
                    config.getMaxAgeSeconds(), config.getRetryCount(),
                    config.getBatchSize(), config.getPriority(),
                    config.getLimit(), config.isVerbose(), config.isCompressed(),
                    config.isSecure(), config.getHosts(), config.getVersion());
        }
        return new ListedTaskConfig();
    }
}
