package app.schedule;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.net2.TimeUtils;
import app.scheduling.params.CollectParams;
import vallelix.config.state.KpiCollectionConfig;

/**
 * {@link TaskInfoMapper} building the daily run of a data collect task: it starts exactly at the
 * beginning of the next day.
 */
public class ScheduledTaskInfoMapper extends TaskInfoMapper {

    /**
     * A period of zero or less gives empty default params with no schedule.
     */
    public CollectParams toScheduledTask(KpiCollectionConfig config) {
        if (config.getPriority() <= 0) {
            return new CollectParams();
        }
        ScheduleCriteria criteria = new ScheduleCriteria();
        // one day (in ms) after the start of today
        criteria.setStartTimestamp(TimeUtils.getDayStart(System.currentTimeMillis()) + 86400000L);
        criteria.setIsExactTimeRequired(true);
        criteria.setDozeAuthorized(true);
        criteria.setRequiredNetworkType(0);
        return new CollectParams(config.isEnabled(), 2, config.getKpiEvents(), config.getPriority(),
                config.getGpsConfig(), config.getSampleCount(), config.getCollectMode(), criteria);
    }
}
