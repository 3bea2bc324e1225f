/*
 * Builds ScheduleParams from TicketSettings, delayed by the settings' index; there is no reverse
 * mapping.
 */
package scheduling;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import config2.TicketSettings;
import app.scheduling.params.ScheduleParams;

public class NetworkLatencyMapper {

    public ScheduleParams toNetworkLatencyTask(TicketSettings config) {
        // An index of zero or less gives default ScheduleParams. An index of 2 gives a minimum
        // latency of 2000, with network type 1.
        if (config.getIndex() > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            criteria.setMinimumLatency(config.getIndex() * 1000);
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(1);

            return new ScheduleParams(config.isEnabled(), config.getIndex(),
                    config.isActivated(), config.getRoamingMode(), criteria);
        }
        return new ScheduleParams();
    }
}
