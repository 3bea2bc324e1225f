/*
 * Turns a KPI collection state into settings for a task that runs once a day.
 */
package app.tasks2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.net2.TimeUtils;
import app.scheduling.params.CollectSettings;
import vallelix.config.state.KpiCollectionState;

/**
 * {@link TaskConverter} to build a daily task
 */
public class DailyTaskBuilder extends TaskConverter {

  public CollectSettings buildDailyTask(KpiCollectionState mTaskSettings){

    CollectSettings taskSettings;

    // A priority of zero or less yields default CollectSettings with no schedule criteria.
    if(mTaskSettings.getPriority() > 0) {

      // The start is startOfDay of the current time plus 86400000 ms (24 h), so it lies one full
      // day past that reference.
      final ScheduleCriteria scheduleCriteria = new ScheduleCriteria();
      // Start one day (in ms) after the reference time
      scheduleCriteria.setStartTimestamp(TimeUtils.startOfDay(System.currentTimeMillis()) + 86400000L);
      scheduleCriteria.setIsExactTimeRequired(true); //Daily task
      scheduleCriteria.setDozeAuthorized(true);
      scheduleCriteria.setRequiredNetworkType(0);

      // The 2 is the task kind handed to CollectSettings; DelayedTaskBuilder passes 1 in the same
      // place.
      taskSettings = new CollectSettings(
          mTaskSettings.isEnabled(),
          2,
          mTaskSettings.getKpiEvents(),
          mTaskSettings.getPriority(),
          mTaskSettings.getGpsConfig(),
          mTaskSettings.getSampleCount(),
          mTaskSettings.getCollectMode(),
          scheduleCriteria);
    }
    else {
      taskSettings = new CollectSettings();
    }
    return taskSettings;
  }

}
