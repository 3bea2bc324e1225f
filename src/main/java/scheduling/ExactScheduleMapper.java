/*
 * Turns a HandsFreeConfig into a FlagTaskConfig that starts exactly at the next day's start, with
 * doze allowed.
 */
package scheduling;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import app.net2.TimeUtils;
import app.scheduling.params.FlagTaskConfig;
import vallelix.config.state.HandsFreeConfig;

public class ExactScheduleMapper {

    public FlagTaskConfig toExactTask(HandsFreeConfig config) {
        // The delay only gates the mapping here. Any positive delay gives the same next-day start,
        // while zero or less gives a default FlagTaskConfig.
        if (config.getDelay() > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            // Start of the next day
            criteria.setStartTimestamp(TimeUtils.getStartOfDay(System.currentTimeMillis()) + 86400000L);
            criteria.setIsExactTimeRequired(true);
            criteria.setDozeAuthorized(true);
            criteria.setRequiredNetworkType(0);

            // The delay is still copied into the task even though it plays no part in the start
            // time.
            return new FlagTaskConfig(config.isEnabled(), config.isVisible(), 200,
                    config.getDelay(), config.getCount(),
                    config.getMaxCount(), criteria);
        }
        return new FlagTaskConfig();
    }

}
