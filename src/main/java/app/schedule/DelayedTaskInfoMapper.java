package app.schedule;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.CollectParams;
import vallelix.config.state.KpiCollectionConfig;

/**
 * {@link TaskInfoMapper} building the delayed run of a data collect task: it starts one period
 * (the config's priority, in seconds) from now.
 */
public class DelayedTaskInfoMapper extends TaskInfoMapper {

    /**
     * A period of zero or less gives empty default params with no schedule.
     */
    public CollectParams toDelayedTask(KpiCollectionConfig config) {
        if (config.getPriority() <= 0) {
            return new CollectParams();
        }
        ScheduleCriteria criteria = new ScheduleCriteria();
        criteria.setMinimumLatency(config.getPriority() * 1000L);
        criteria.setIsExactTimeRequired(false);
        criteria.setRequiredNetworkType(0);
        return new CollectParams(config.isEnabled(), 1, config.getKpiEvents(), config.getPriority(),
                config.getGpsConfig(), config.getSampleCount(), config.getCollectMode(), criteria);
    }
}
