/*
 * Schedules an enabled ProbeConfig at the next ten-minute boundary of the local clock, producing a
 * ListedTaskConfig; the reverse comes from TaskMapper.
 */
package scheduling;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import app.scheduling.params.ListedTaskConfig;
import net.alletec.ProbeConfig;

import java.util.Calendar;

public class TenMinuteTaskMapper extends TaskMapper {

    public ListedTaskConfig toNextSlotTask(ProbeConfig config) {
        // A disabled probe gets a default ListedTaskConfig.
        if (config.isEnabled()) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.getInstance uses the default time zone and the current time.
            int currentMinute = calendar.get(Calendar.MINUTE);

            // Move to the next ten-minute boundary
            int remain = currentMinute % 10;
            // Seconds and milliseconds are cleared so the result falls exactly on a minute. At
            // 14:37:25.500, remain is 7, so the time goes to 14:37:00, then 14:30, then 14:40.
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.add(Calendar.MINUTE, -remain);
            // The start is always after the current minute: at 14:40:12, remain is 0 and the start
            // becomes 14:50. At 14:55 the calendar rolls over to 15:00.
            calendar.add(Calendar.MINUTE, 10);

            ScheduleCriteria criteria = new ScheduleCriteria();
            criteria.setStartTimestamp(calendar.getTimeInMillis());
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(0);

            return new ListedTaskConfig(criteria, config.isEnabled(), 0,
                    config.getMaxAgeSeconds(), config.getRetryCount(),
                    config.getBatchSize(), config.getPriority(),
                    config.getLimit(), config.isVerbose(), config.isCompressed(),
                    config.isSecure(), config.getHosts(), config.getVersion());
        }
        return new ListedTaskConfig();
    }
}
