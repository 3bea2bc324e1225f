/*
 * Converts an ApplicationUsageBucket into an EQUsagePerApplicationChanged event by copying its
 * fields in order, with the fixed value 2 as the fourth argument for every bucket.
 */
package app.usage8;

import com.v3d.zalveren.internal.provider.events.EQUsagePerApplicationChanged;

import app.usage10.ApplicationUsageBucket;

public class UsageEventMapper {

  public EQUsagePerApplicationChanged toChangedEvent(ApplicationUsageBucket usageBucket) {
    return new EQUsagePerApplicationChanged(
        usageBucket.getPackageName(),
        usageBucket.getAppName(),
        usageBucket.getAppVersion(),
        2,
        usageBucket.getRoaming(),
        usageBucket.getGeneration(),
        usageBucket.getStartTime(),
        usageBucket.getEndTime(),
        usageBucket.getLaunches(),
        usageBucket.getUseDuration(),
        usageBucket.getExtraCounters(),
        usageBucket.getSubscriberId());
  }
}
