/*
 * Turns one configuration state into the list of task configurations to schedule. Each known key
 * is read with getTask, cast to its expected state type and, when present, passed to one or more
 * mappers whose results are appended in the fixed order of the checks below. Some entries add two
 * configs, list-valued entries add one per element, and the update-configuration and boot entries
 * are also merged into an extra config. createCriteria supplies the delayed start used by the
 * spooler toggle.
 */
package app.scheduling2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import java.util.ArrayList;
import java.util.List;

import app.config3.ConfigurationState;
import app.scheduling.params.ScheduledTaskConfig;
import app.scheduling.params.ToggleTaskConfig;

import config.ScenarioConfig;
import config2.TicketSettings;
import cell.CellInfo2;
import net.alletec.ProbeConfig;

import app.tasks2.DailyTaskBuilder;
import app.tasks2.DelayedTaskBuilder;

import app.schedule.DelayedTaskInfoMapper;
import app.schedule.ScheduledTaskInfoMapper;

import scheduling.AltConfigurationMapper;
import scheduling.ConfigurationMapper;
import scheduling.DailyTaskMapper;
import scheduling.DelayedScheduleMapper;
import scheduling.DelayedTaskMapper;
import scheduling.ExactScheduleMapper;
import scheduling.ExactTaskMapper;
import scheduling.NetworkDelayMapper;
import scheduling.NetworkLatencyMapper;
import scheduling.NetworkTaskMapper;
import scheduling.ScheduledDelayMapper;
import scheduling.SimpleTaskMapper;
import scheduling.TenMinuteTaskMapper;
import scheduling.TimestampTaskMapper;

import scheduling3.OneShotTaskFactory;
import scheduling3.PeriodicTaskFactory;

import vallelix.config.state.CellScenarioState;
import vallelix.config.state.ClusterState;
import vallelix.config.state.EndpointState;
import vallelix.config.state.EntryListState;
import vallelix.config.state.GpsState;
import vallelix.config.state.HandsFreeConfig;
import vallelix.config.state.KpiCollectionConfig;
import vallelix.config.state.KpiCollectionState;
import vallelix.config.state.KpiEventsConfig;
import vallelix.config.state.ModeState;
import vallelix.config.state.NetworkCellKey;

public class TaskFactory2
{

    /**
     * The delay is getCellIdentity() read as seconds and turned into milliseconds; a null key
     * falls back to 3600000 ms, one hour. For example, an identity of 300 gives val = 300000, so
     * the start is now + 300000 ms.
     */
    public final ScheduleCriteria createCriteria(NetworkCellKey spoolerConfig)
    {
        ScheduleCriteria scheduleCriteria = new ScheduleCriteria();
        long val = (long)(spoolerConfig == null ? 3600000 : spoolerConfig.getCellIdentity() * 1000);

        scheduleCriteria.setStartTimestamp(System.currentTimeMillis() + val);
        // The minimum latency equals the same offset that was added to the start time, so both
        // express one delay.
        scheduleCriteria.setMinimumLatency(val);
        scheduleCriteria.setIsExactTimeRequired(false);
        scheduleCriteria.setRequiredNetworkType(1);
        return scheduleCriteria;

    }

    /**
     * Each call returns a new list, empty when none of the keys is present. A missing key makes
     * getTask return null and is skipped. An entry of an unexpected type throws ClassCastException
     * at its cast, and no list is returned.
     */
    public List<ScheduledTaskConfig> createTasks(ConfigurationState configurationState)
    {
        List<ScheduledTaskConfig> configs = new ArrayList<>();

        EndpointState debugManager = (EndpointState) configurationState.getTask("debug_manager");
        if (debugManager != null)
        {
            configs.add(new NetworkTaskMapper().toNetworkTask(debugManager));
        }

        NetworkCellKey spoolerManager = (NetworkCellKey) configurationState.getTask("spooler_manager");
        if (spoolerManager != null)
        {
            // The spooler entry adds two configs: a toggle carrying its enabled flag, its identity
            // and the criteria built above, then a scheduled-delay config from the same entry.
            configs.add(new ToggleTaskConfig(spoolerManager.isEnabled(), spoolerManager.getCellIdentity(), createCriteria(spoolerManager)));
            configs.add(new ScheduledDelayMapper().toScheduledDelayTask(spoolerManager));
        }

        ClusterState updateConfig = (ClusterState) configurationState.getTask("update_configuration_manager");
        if (updateConfig != null)
        {
            configs.add(new AltConfigurationMapper().toAltConfigTask(updateConfig));
        }

        CellScenarioState scenarioManager = (CellScenarioState) configurationState.getTask("scenario_manager");
        if (scenarioManager != null)
        {
            // One mapper instance serves every element. An empty neighbour list adds nothing even
            // though the entry exists.
            ExactTaskMapper exactTaskMapper = new ExactTaskMapper();
            for (ScenarioConfig config : scenarioManager.listNeighbourCells())
            {
                configs.add(exactTaskMapper.toExactTaskConfig(config));

            }
        }

        GpsState bootManager = (GpsState) configurationState.getTask("boot_manager");
        if (bootManager != null)
        {
            configs.add(new SimpleTaskMapper().toLatencyTask(bootManager));
        }

        ModeState comlinkManager = (ModeState) configurationState.getTask("comlink_manager");
        if (comlinkManager != null)
        {
            configs.add(new NetworkDelayMapper().toNetworkDelayTask(comlinkManager));
        }

        TicketSettings ticketManager = (TicketSettings) configurationState.getTask("ticket_manager");
        if (ticketManager != null)
        {
            configs.add(new NetworkLatencyMapper().toNetworkLatencyTask(ticketManager));
        }

        // Only when both entries exist, a merged ClusterState takes its allowed flag and priority
        // from the boot entry and every other field from the update configuration. The update
        // entry then yields two configs: the alt config above and this one.
        if (updateConfig != null && bootManager != null)
        {
            ClusterState configTask = new ClusterState(bootManager.isAllowed(), bootManager.getPriority(), updateConfig.getName(), updateConfig.getUrl(), updateConfig.getEvents(), updateConfig.getTimestamp(), updateConfig.getRetryLimit(), updateConfig.getAttempts(), updateConfig.isSyncEnabled(), updateConfig.isVisible(), updateConfig.isLocked(), updateConfig.getStatus(), updateConfig.getRoamingMode(), updateConfig.getVersion(), updateConfig.getSize());
            configs.add(new ConfigurationMapper().toConfigTask(configTask));
        }


        EntryListState questionnaireManager = (EntryListState) configurationState.getTask("event_questionnaire_manager");
        if (questionnaireManager != null)
        {
            TimestampTaskMapper timestampTaskMapper = new TimestampTaskMapper();
            // Each entry in the list becomes its own timestamp config, and an empty list adds
            // none.
            for (CellInfo2 cellInfo : questionnaireManager.getEntries())
            {
                configs.add(timestampTaskMapper.toTimestampTask(cellInfo));
            }
        }

        HandsFreeConfig handsFreeService = (HandsFreeConfig) configurationState.getTask("hands_free_detection_service");
        // A hands-free entry that is present but disabled contributes nothing; an enabled one adds
        // a delayed and an exact config.
        if (handsFreeService != null && handsFreeService.isEnabled())
        {
            configs.add(new DelayedScheduleMapper().toDelayedTask(handsFreeService));
            configs.add(new ExactScheduleMapper().toExactTask(handsFreeService));
        }

        ProbeConfig appStats = (ProbeConfig) configurationState.getTask("applications_statistics_manager");
        if (appStats != null)
        {
            // The delayed config is added only when the max age is not exactly 86400 seconds. For
            // example, 3600 yields three configs for this entry, while 86400 yields two: the
            // ten-minute and daily configs are always added.
            if (appStats.getMaxAgeSeconds() != 86400) // not daily
            {
                configs.add(new DelayedTaskMapper().toTaskCriteria(appStats));
            }

            configs.add(new TenMinuteTaskMapper().toNextSlotTask(appStats));
            configs.add(new DailyTaskMapper().toDailyTask(appStats));
        }

        // Each of the three tbm entries here and below adds two configs, one per builder or
        // mapper, in the order shown.
        KpiEventsConfig batteryManager = (KpiEventsConfig) configurationState.getTask("tbm_manager_battery");
        if (batteryManager != null)
        {
            configs.add(new PeriodicTaskFactory().createTask(batteryManager));
            configs.add(new OneShotTaskFactory().createTask(batteryManager));
        }

        KpiCollectionState ratManager = (KpiCollectionState) configurationState.getTask("tbm_manager_rat");
        if (ratManager != null)
        {
            configs.add(new DelayedTaskBuilder().buildDelayedTask(ratManager));
            configs.add(new DailyTaskBuilder().buildDailyTask(ratManager));
        }

        KpiCollectionConfig datManager = (KpiCollectionConfig) configurationState.getTask("tbm_manager_dat");
        if (datManager != null)
        {
            configs.add(new DelayedTaskInfoMapper().toDelayedTask(datManager));
            configs.add(new ScheduledTaskInfoMapper().toScheduledTask(datManager));
        }

        return configs;
    }
}
