package app.schedule;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.CollectParams;

import vallelix.config.state.KpiCollectionConfig;

public class DelayedTaskMapper extends TaskInfoMapper {

	/**
	 * Map KpiCollectionConfig object to the ScheduledTask model : allow to schedule task with android scheduling service
	 *
	 * @param taskInfo KpiCollectionConfig
	 * @return the scheduled delayed task, or an empty task when no period is set
	 */
	public CollectParams toDelayedTask(KpiCollectionConfig taskInfo) {
		// A period of zero or less gives an empty task.
		if (taskInfo.getPeriod() > 0) {
			ScheduleCriteria criteria = new ScheduleCriteria();
			// The period is in seconds; for example 3600 gives a minimum latency of 3600000 ms.
			// The product is an int multiplication when the period is an int.
			criteria.setMinimumLatency(taskInfo.getPeriod() * 1000);
			criteria.setIsExactTimeRequired(false);
			criteria.setRequiredNetworkType(0);
			// Type 1 marks an inexact delayed task.
			return new CollectParams(taskInfo.isActive(), 1, taskInfo.getKpiEvents(),
					taskInfo.getPeriod(), taskInfo.getGpsConfig(), taskInfo.getSampleCount(), taskInfo.getCollectMode(), criteria);
		}
		return new CollectParams();
	}
}
