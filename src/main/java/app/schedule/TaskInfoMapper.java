/*
 * Copies a CollectParams task's active flag, GPS config, retry count, collect mode, event rules
 * and interval into a new KpiCollectionConfig.
 */
package app.schedule;

import app.scheduling.params.CollectParams;

import vallelix.config.state.KpiCollectionConfig;

public abstract class TaskInfoMapper {

	public KpiCollectionConfig toTaskInfo(CollectParams task) {
		return new KpiCollectionConfig(
				task.isActive(),
				task.getGpsConfig(),
				task.getRetryCount(),
				task.getCollectMode(),
				task.getEventRules(),
				task.getInterval()
		);
	}
}
