package tbm.serialization;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.timebasedmonitoring.TbmCollectMode;

import java.util.HashMap;

import app.events2.EventConfiguration;
import app.task2.MonitoringTask;

/**
 * Immutable settings of a time based monitoring radio technology collect task; stored by PeriodicCampaignTaskEntitySerializer.
 */
public class RatTask implements MonitoringTask {

    public final boolean enabled;
    public final int taskId;
    public final GpsConfiguration gpsConfiguration;
    /**
     * Delay between two runs of the task.
     */
    public final int period;
    public final int sampleCount;
    public final TbmCollectMode collectMode;
    public final HashMap<EQKpiEvents, EventConfiguration> eventConfigurations;

    public RatTask(boolean enabled, int taskId, GpsConfiguration gpsConfiguration, int period, int sampleCount,
                    TbmCollectMode collectMode, HashMap<EQKpiEvents, EventConfiguration> eventConfigurations) {
        this.enabled = enabled;
        this.taskId = taskId;
        this.gpsConfiguration = gpsConfiguration;
        this.period = period;
        this.sampleCount = sampleCount;
        this.collectMode = collectMode;
        this.eventConfigurations = eventConfigurations;
    }

    /**
     * Disabled task collecting raw values, with no events.
     */
    public RatTask() {
        this(false, -1, new GpsConfiguration(), -1, -1, TbmCollectMode.RAW, new HashMap<EQKpiEvents, EventConfiguration>());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getTaskId() {
        return taskId;
    }

    public GpsConfiguration getGpsConfiguration() {
        return gpsConfiguration;
    }

    public int getPeriod() {
        return period;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public TbmCollectMode getCollectMode() {
        return collectMode;
    }

    public HashMap<EQKpiEvents, EventConfiguration> getEventConfigurations() {
        return eventConfigurations;
    }

    /**
     * @return name of the task, e.g. RAT_TASK_3 for task id 3
     */
    public String getTaskName() {
        return "RAT_TASK_" + taskId;
    }
}
