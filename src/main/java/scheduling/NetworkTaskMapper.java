/*
 * Builds a UrlTaskConfig from an EndpointState, with the delay taken from its priority.
 */
package scheduling;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import app.scheduling.params.UrlTaskConfig;
import vallelix.config.state.EndpointState;

public class NetworkTaskMapper {

    public UrlTaskConfig toNetworkTask(EndpointState config) {

        // There is no positive check here: a priority of 0 gives a latency of 0, and a priority of
        // 3 gives 3000.
        ScheduleCriteria criteria = new ScheduleCriteria();
        criteria.setMinimumLatency(config.getPriority() * 1000);
        criteria.setIsExactTimeRequired(false);
        criteria.setRequiredNetworkType(1);

        return new UrlTaskConfig(criteria, config.isEnabled(), config.getPriority(), config.getLimit(), config.getEndpoint());
    }
}
