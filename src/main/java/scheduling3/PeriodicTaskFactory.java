/*
 * Builds periodic retry parameters whose minimum latency comes from the priority value, and
 * converts retry parameters back into a KpiEventsConfig.
 */
package scheduling3;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.RetryParams;

import vallelix.config.state.KpiEventsConfig;

/**
 * Periodic implementation of the scheduling task factory.
 */
public class PeriodicTaskFactory extends SchedulingTaskFactory {

    public RetryParams createTask(KpiEventsConfig parameters) {
        // A zero or negative priority yields default-constructed RetryParams.
        if (parameters.getPriority() > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            // Priority is read as seconds: a priority of 60 gives a latency of 60,000 ms.
            criteria.setMinimumLatency(parameters.getPriority() * 1000);
            // Unlike the one-shot factory, no exact time or start timestamp is set here.
            criteria.setIsExactTimeRequired(false);
            criteria.setRequiredNetworkType(0);
            return new RetryParams(parameters.isEnabled(), 1, parameters.getKpiEvents(), parameters.getPriority(), parameters.getGpsConfig(), criteria);
        } else { // period is 0
            return new RetryParams();
        }
    }

    public KpiEventsConfig fromTask(RetryParams params) {
        return new KpiEventsConfig(params.isActive(), params.getGpsConfig(), params.getRetryCount(), params.getEventRules());
    }

}
