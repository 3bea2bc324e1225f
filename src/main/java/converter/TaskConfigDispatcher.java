package converter;

import com.v3d.zalveren.internal.task.Task;

import app.serializer.AlarmTaskEntitySerializer;
import app.serializer.CacheTaskSerializer;
import app.serializer.CampaignTaskEntitySerializer;
import app.serializer.EldaTixTaskSerializer;
import app.serializer.LocationTaskSerializer;
import app.serializer.LoggingTaskSerializer;
import app.serializer.MonitoringTaskSerializer;
import app.serializer.NotificationTaskSerializer;
import app.serializer.PeriodicCampaignTaskEntitySerializer;
import app.serializer.PeriodicTaskSerializer;
import app.serializer.RoamingTaskSerializer;
import app.serializer.ScenarioConfigurationExtendedSerializer;
import app.serializer.ScenarioConfigurationSerializer;
import app.serializer.SsmScenarioSerializer;
import app.serializer.TechnoDetectionTaskSerializer;
import app.serializer.WifiModeTaskSerializer;
import app.task2.MonitoringTask;

/**
 * Holds one serializer per task entity kind; they are created with the dispatcher and reused for
 * every call.
 */
public class TaskConfigDispatcher {

    public final LoggingTaskSerializer loggingTaskSerializer = new LoggingTaskSerializer();
    public final WifiModeTaskSerializer wifiModeTaskSerializer = new WifiModeTaskSerializer();
    public final CacheTaskSerializer cacheTaskSerializer = new CacheTaskSerializer();
    public final ScenarioConfigurationExtendedSerializer scenarioConfigurationExtendedSerializer = new ScenarioConfigurationExtendedSerializer();
    public final RoamingTaskSerializer roamingTaskSerializer = new RoamingTaskSerializer();
    public final SsmScenarioSerializer ssmScenarioSerializer = new SsmScenarioSerializer();
    public final LocationTaskSerializer locationTaskSerializer = new LocationTaskSerializer();
    public final TechnoDetectionTaskSerializer technoDetectionTaskSerializer = new TechnoDetectionTaskSerializer();
    public final AlarmTaskEntitySerializer alarmTaskEntitySerializer = new AlarmTaskEntitySerializer();
    public final PeriodicCampaignTaskEntitySerializer periodicCampaignTaskEntitySerializer = new PeriodicCampaignTaskEntitySerializer();
    public final CampaignTaskEntitySerializer campaignTaskEntitySerializer = new CampaignTaskEntitySerializer();
    public final ScenarioConfigurationSerializer scenarioConfigurationSerializer = new ScenarioConfigurationSerializer();
    public final EldaTixTaskSerializer eldaTixTaskSerializer = new EldaTixTaskSerializer();
    public final NotificationTaskSerializer notificationTaskSerializer = new NotificationTaskSerializer();
    public final MonitoringTaskSerializer monitoringTaskSerializer = new MonitoringTaskSerializer();

    public final PeriodicTaskSerializer periodicTaskSerializer = new PeriodicTaskSerializer();

    // Picks the serializer matching the task's entity identifier
    public MonitoringTask parseTaskEntity(Task task) {
        // Without configuration content there is nothing to parse, so null is returned regardless
        // of the identifier.
        String config = task.getTaskEntityConfigurationContent();
        if (config != null) {
            // Each identifier from 1 to 16 selects exactly one serializer; some entry points are
            // named fromJson and others deserialize. Identifiers outside that range fall through
            // the switch without a match.
            switch (task.getTaskEntityIdentifier()) {
                case 1: {
                    return cacheTaskSerializer.deserialize(config);
                }
                case 2: {
                    return loggingTaskSerializer.deserialize(config);
                }
                case 3:  {
                    return scenarioConfigurationExtendedSerializer.fromJson(config);
                }
                case 4:  {
                    return wifiModeTaskSerializer.deserialize(config);
                }
                case 5: {
                    return ssmScenarioSerializer.deserialize(config);
                }
                case 6: {
                    return locationTaskSerializer.deserialize(config);
                }
                case 7: {
                    return roamingTaskSerializer.deserialize(config);
                }
                case 8: {
                    return notificationTaskSerializer.deserialize(config);
                }
                case 9: {
                    return scenarioConfigurationSerializer.fromJson(config);
                }
                case 10: {
                    return monitoringTaskSerializer.deserialize(config);
                }
                case 11: {
                    return alarmTaskEntitySerializer.fromJson(config);
                }

                case 12: {
                    return periodicCampaignTaskEntitySerializer.fromJson(config);
                }
                case 13: {
                    return campaignTaskEntitySerializer.fromJson(config);
                }
                case 14:{
                    return eldaTixTaskSerializer.deserialize(config);
                }
                case 15:{
                    return technoDetectionTaskSerializer.deserialize(config);
                }

                case 16:{
                    return periodicTaskSerializer.deserialize(config);
                }
              }
        }
        // Reached when the content is null or the identifier matches no case, so callers must
        // handle a null result.
        return null;
    }
}
