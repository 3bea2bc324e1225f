package app.usage8;

import com.v3d.zalveren.internal.provider.events.EQUsagePerApplicationChanged;

import app.bucket.UsageBucket;

/**
 * Maps a usage bucket onto the change event, field by field.
 */
public class UsageEventMapper {

  public EQUsagePerApplicationChanged toChangedEvent(UsageBucket usageBucket) {
    return new EQUsagePerApplicationChanged(
        usageBucket.getPackageName(),
        usageBucket.getBeginTime(),
        usageBucket.getEndTime(),
        2,
        usageBucket.getRoaming(),
        usageBucket.getGeneration(),
        usageBucket.getApplicationName(),
        usageBucket.getApplicationVersion(),
        usageBucket.getLaunchCount(),
        usageBucket.getUsageDuration(),
        usageBucket.getUsageBuckets(),
        usageBucket.getSubscriberId());
  }
}
