/*
 * Builds one-shot retry parameters at an exact start time one day after the current day start, or
 * empty parameters when priority is not positive.
 */
package scheduling3;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.RetryParams;

import app.net2.TimeUtils;

import vallelix.config.state.KpiEventsConfig;

/**
 * ONE SHOT implementation of the scheduling task factory.
 */
public class OneShotTaskFactory extends SchedulingTaskFactory {

    public RetryParams createTask(KpiEventsConfig parameters) {
        if (parameters.getPriority() > 0) {
            ScheduleCriteria criteria = new ScheduleCriteria();
            // 86,400,000 ms is 24 hours, so the start is one day after the value getDayStart
            // returns.
            criteria.setStartTimestamp(TimeUtils.getDayStart(System.currentTimeMillis()) + 86400000); // one day after the day start
            criteria.setIsExactTimeRequired(true);
            criteria.setDozeAuthorized(true);
            criteria.setRequiredNetworkType(0);
            // Passes 2 where PeriodicTaskFactory passes 1.
            return new RetryParams(parameters.isEnabled(), 2, parameters.getKpiEvents(), parameters.getPriority(), parameters.getGpsConfig(), criteria);
        } else { // period is 0
            return new RetryParams();
        }
    }

}
