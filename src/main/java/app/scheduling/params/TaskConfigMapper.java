/*
 * Turns a stored Task into the matching ScheduledTaskConfig. mapTask asks the injected dispatcher
 * to parse the task into a MonitoringTask, then uses the task's entity identifier to pick one of
 * sixteen mappers. It casts the parsed value to that mapper's input type and passes it a new
 * ScheduleCriteria built from the caller's. The mappers are created once in the constructor and
 * reused by every call; the dispatcher is supplied by the caller. A null parse or an identifier
 * outside 1 to 16 yields null.
 */
package app.scheduling.params;

import com.v3d.zalveren.internal.task.ScheduleCriteria;
import com.v3d.zalveren.internal.task.Task;

import app.task2.ApplicationStatisticsTask;
import app.task2.BootTask;
import app.task2.ConfigurationUpdateTask;
import app.task2.EldaTixTask;
import app.task2.HandsFreeTask;
import app.task2.LogsTask;
import app.task2.MessageTask;
import app.task2.MonitoringTask;
import app.task2.PostProcessingTask;
import app.task2.ReverseGeocodingTask;
import app.task2.SpoolerTask;
import app.task2.TicketTask;
import app.task2.TransitionTask;
import tbm.serialization.BatteryTask;
import tbm.serialization.DataTask;
import tbm.serialization.RatTask;
import scenario.ScenarioConfig;

import converter.ApplicationStatisticsTaskMapper;
import converter.BootTaskMapper;
import converter.LogsTaskMapper;
import converter.EldaTixTaskMapper;
import converter.HandsFreeTaskMapper;
import converter.MessageTaskMapper;
import converter.PostProcessingTaskMapper;
import converter.ReverseGeocodingTaskMapper;
import converter.SpoolerTaskMapper;
import converter.TicketTaskMapper;
import converter.BatteryTaskMapper;
import converter.DataTaskMapper;
import converter.RatTaskMapper;
import converter.TransitionTaskMapper;
import converter.ConfigurationUpdateTaskMapper;
import converter.ScenarioConfigMapper;
import converter.TaskConfigDispatcher;

// mapper provider
public class TaskConfigMapper {

    public final SpoolerTaskMapper spoolerConfigMapper;
    public final LogsTaskMapper logsConfigMapper;
    public final ConfigurationUpdateTaskMapper configurationUpdateConfigMapper;
    public final ReverseGeocodingTaskMapper reverseGeocodingConfigMapper;
    public final TransitionTaskMapper transitionConfigMapper;
    public final BootTaskMapper bootConfigMapper;
    public final TicketTaskMapper ticketConfigMapper;
    public final EldaTixTaskMapper eldaTixConfigMapper;
    public final HandsFreeTaskMapper handsFreeConfigMapper;
    public final BatteryTaskMapper batteryConfigMapper;
    public final RatTaskMapper ratConfigMapper;
    public final DataTaskMapper dataConfigMapper;
    public final MessageTaskMapper messageConfigMapper;
    public final ApplicationStatisticsTaskMapper applicationStatisticsConfigMapper;
    public final PostProcessingTaskMapper postProcessingConfigMapper;

    /**
     * The only collaborator supplied from outside. mapTask depends on it to produce the object
     * that each case casts.
     */
    public final TaskConfigDispatcher dispatcher;

    public final ScenarioConfigMapper scenarioConfigMapper;

    /**
     * Stores the dispatcher and creates one instance of each of the sixteen mappers, so the object
     * is ready for mapTask as soon as construction ends.
     */
    public TaskConfigMapper(TaskConfigDispatcher dispatcher) {

        this.dispatcher = dispatcher;

        this.logsConfigMapper = new LogsTaskMapper();
        this.reverseGeocodingConfigMapper = new ReverseGeocodingTaskMapper();
        this.spoolerConfigMapper = new SpoolerTaskMapper();
        this.configurationUpdateConfigMapper = new ConfigurationUpdateTaskMapper();
        this.transitionConfigMapper = new TransitionTaskMapper();
        this.scenarioConfigMapper = new ScenarioConfigMapper();
        this.bootConfigMapper = new BootTaskMapper();
        this.eldaTixConfigMapper = new EldaTixTaskMapper();
        this.handsFreeConfigMapper = new HandsFreeTaskMapper();
        this.batteryConfigMapper = new BatteryTaskMapper();
        this.ratConfigMapper = new RatTaskMapper();
        this.dataConfigMapper = new DataTaskMapper();
        this.messageConfigMapper = new MessageTaskMapper();
        this.ticketConfigMapper = new TicketTaskMapper();
        this.applicationStatisticsConfigMapper = new ApplicationStatisticsTaskMapper();
        this.postProcessingConfigMapper = new PostProcessingTaskMapper();
    }

    public ScheduledTaskConfig mapTask(Task task, ScheduleCriteria criteria) {

        // Parsing happens before the identifier is checked, so the dispatcher is called even for
        // identifiers that no case handles.
        MonitoringTask params = dispatcher.parseTaskEntity(task);
        // Every mapper receives this new object built from criteria, not the caller's argument
        // itself.
        ScheduleCriteria newCriteria = new ScheduleCriteria(criteria);

        // A null parse result skips the switch and falls through to the final null return.
        if (params != null) {

            // the task entity identifier selects the mapper
            switch (task.getTaskEntityIdentifier()) {

                // Each case casts params to its mapper's input type. If the parsed object has
                // another type for this identifier, the cast throws ClassCastException instead of
                // returning null. For example, identifier 1 needs a SpoolerTask and goes to
                // spoolerConfigMapper.
                case 1:

                    return spoolerConfigMapper.toCriteriaEntity((SpoolerTask) params, newCriteria);

                case 2:

                    return logsConfigMapper.toCriteriaEntity((LogsTask) params, newCriteria);

                case 3:

                    return configurationUpdateConfigMapper.toCriteriaEntity((ConfigurationUpdateTask) params, newCriteria);

                case 4:

                    return reverseGeocodingConfigMapper.toCriteriaEntity((ReverseGeocodingTask) params, newCriteria);

                case 5:

                    // Identifier 5 is the only case whose input type comes from the scenario
                    // package; it is cast to ScenarioConfig.
                    return scenarioConfigMapper.toCriteriaEntity((ScenarioConfig) params, newCriteria);

                case 6:

                    return bootConfigMapper.toCriteriaEntity((BootTask) params, newCriteria);

                case 7:

                    return ticketConfigMapper.toCriteriaEntity((TicketTask) params, newCriteria);

                case 8:

                    return messageConfigMapper.toCriteriaEntity((MessageTask) params, newCriteria);

                case 9:

                    return transitionConfigMapper.toCriteriaEntity((TransitionTask) params, newCriteria);

                case 10:

                    return applicationStatisticsConfigMapper.toCriteriaEntity((ApplicationStatisticsTask) params, newCriteria);

                case 11:

                    return batteryConfigMapper.toCriteriaEntity((BatteryTask) params, newCriteria);

                case 12:

                    return ratConfigMapper.toCriteriaEntity((RatTask) params, newCriteria);

                case 13:

                    return dataConfigMapper.toCriteriaEntity((DataTask) params, newCriteria);

                case 14:

                    return eldaTixConfigMapper.toCriteriaEntity((EldaTixTask) params, newCriteria);

                case 15:

                    return handsFreeConfigMapper.toCriteriaEntity((HandsFreeTask) params, newCriteria);

                case 16:

                    return postProcessingConfigMapper.toCriteriaEntity((PostProcessingTask) params, newCriteria);

                // Identifiers other than 1 to 16, including zero and negatives, land here and end
                // at the null return below.
                default:
                    break;
            }
        }

        // Reached for a null parse or an unhandled identifier, so callers must handle null.
        return null;
    }
}
