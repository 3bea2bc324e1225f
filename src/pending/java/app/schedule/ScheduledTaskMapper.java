package app.schedule;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.net2.TimeUtils;
import app.scheduling.params.CollectParams;

import vallelix.config.state.KpiCollectionConfig;

public class ScheduledTaskMapper extends TaskInfoMapper {

	/**
	 * Map KpiCollectionConfig object to the ScheduledTask model : allow to schedule task with android scheduling service
	 *
	 * @param taskInfo KpiCollectionConfig
	 * @return the scheduled task, or an empty task when no period is set
	 */
	public CollectParams toScheduledTask(KpiCollectionConfig taskInfo) {
		// A period of zero or less gives an empty task instead of a schedule.
		if (taskInfo.getPeriod() > 0) {
			ScheduleCriteria criteria = new ScheduleCriteria();
			long startTimestamp = TimeUtils.getStartOfDay(System.currentTimeMillis());
			// one day after the start of the current day
			criteria.setStartTimestamp(startTimestamp + 86400000L);
			criteria.setIsExactTimeRequired(true);
			criteria.setDozeAuthorized(true);
			criteria.setRequiredNetworkType(0);
			// Type 2 marks the exact, start-of-day schedule; the delayed mapper uses 1.
			return new CollectParams(taskInfo.isActive(), 2, taskInfo.getKpiEvents(),
					taskInfo.getPeriod(), taskInfo.getGpsConfig(), taskInfo.getSampleCount(), taskInfo.getCollectMode(), criteria);
		}
		return new CollectParams();
	}

}
