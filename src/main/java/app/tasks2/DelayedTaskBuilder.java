/*
 * Turns a KPI collection state into settings for a task that runs after a delay taken from its
 * priority.
 */
package app.tasks2;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.scheduling.params.CollectSettings;
import vallelix.config.state.KpiCollectionState;

/**
 * {@link TaskConverter} to build a delayed task
 */
public class DelayedTaskBuilder extends TaskConverter {

  public CollectSettings buildDelayedTask(KpiCollectionState mTaskSettings){

    CollectSettings taskSettings;

    // A priority of zero or less yields default CollectSettings with no schedule criteria.
    if(mTaskSettings.getPriority() > 0) {

      final ScheduleCriteria scheduleCriteria = new ScheduleCriteria();
      // Priority is read as seconds: a priority of 30 gives a minimum latency of 30000 ms.
      scheduleCriteria.setMinimumLatency(mTaskSettings.getPriority() * 1000);
      // Unlike the daily task, no exact time or doze permission is requested.
      scheduleCriteria.setIsExactTimeRequired(false);
      scheduleCriteria.setRequiredNetworkType(0);

      taskSettings = new CollectSettings(
          mTaskSettings.isEnabled(),
          1,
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
