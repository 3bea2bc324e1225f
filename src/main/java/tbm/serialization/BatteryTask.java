package tbm.serialization;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.HashMap;

import app.events2.EventConfiguration;
import app.task2.MonitoringTask;

/**
 * Immutable settings of the time based monitoring battery task; stored by
 * AlarmTaskEntitySerializer.
 */
public class BatteryTask implements MonitoringTask {

    public final boolean enabled;
    public final int taskId;
    public final GpsConfiguration gpsConfiguration;
    /**
     * Delay between two runs of the task.
     */
    public final int period;
    public final HashMap<EQKpiEvents, EventConfiguration> eventConfigurations;

    public BatteryTask(boolean enabled, int taskId, GpsConfiguration gpsConfiguration, int period,
                       HashMap<EQKpiEvents, EventConfiguration> eventConfigurations) {
        this.enabled = enabled;
        this.taskId = taskId;
        this.gpsConfiguration = gpsConfiguration;
        this.period = period;
        this.eventConfigurations = eventConfigurations;
    }

    /**
     * Disabled task with no events.
     */
    public BatteryTask() {
        this(false, -1, new GpsConfiguration(), -1, new HashMap<EQKpiEvents, EventConfiguration>());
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

    public HashMap<EQKpiEvents, EventConfiguration> getEventConfigurations() {
        return eventConfigurations;
    }

    /**
     * @return name of the task, e.g. BATTERY_TASK_3 for task id 3
     */
    public String getTaskName() {
        return "BATTERY_TASK_" + taskId;
    }
}
