/*
 * Maps CollectSettings back into a KpiCollectionState, for use by the task builders that extend
 * this class.
 */
package app.tasks2;

import app.scheduling.params.CollectSettings;
import vallelix.config.state.KpiCollectionState;

/**
 * Convert task settings into a collection state
 */
public abstract class TaskConverter {

  /**
   * The conversion method
   */
  public KpiCollectionState toTaskSpec(CollectSettings taskSettings){

    // Only these six values carry over; schedule criteria and priority are dropped.
    KpiCollectionState convert = new KpiCollectionState(
        taskSettings.isActive(),
        taskSettings.getGpsConfig(),
        taskSettings.getRetryCount(),
        taskSettings.getCollectMode(),
        taskSettings.getEventRules(),
        taskSettings.getInterval());

    return convert;
  }

}
