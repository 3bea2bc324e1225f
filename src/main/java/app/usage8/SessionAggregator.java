/*
 * Replays an app's usage events over a time window into sessions, then turns each session into an
 * ApplicationUsageBucket. buildSessions keeps at most one open builder: events of type 1 or 6
 * close it and open a new one, 2 or 5 close it, and 3 or 4 cut it into a new piece that takes the
 * event's technology or roaming value. The event before the window decides whether a session is
 * already running at window start, and anything still open at the end is closed at windowEnd.
 * buildUsageBuckets chains the two steps, and computeDurationBuckets adds a six-slot duration
 * histogram for sessions closed by type 2 or 5.
 */
package app.usage8;

import java.util.ArrayList;
import java.util.Locale;

import app.usage10.ApplicationUsageBucket;
import app.log.LogHelper;
import app.net2.TimeUtils;
import app.usage7.AppUsageEvent;

public class SessionAggregator {

  private static final String TAG = "V3D-APP-STATS";

  public SessionAggregator() {
  }

  /**
   * la must be non-null because its type and fields are read on every path; events are processed
   * in list order, and every session takes la's subscriber id.
   */
  public ArrayList<ApplicationSession> buildSessions(long startTime, long windowEnd, AppUsageEvent la,
                                                     ArrayList<AppUsageEvent> events) {

    LogHelper.debug(TAG, "Build with last event: " + la);
    ArrayList<ApplicationSession> sessions = new ArrayList<>();
    if (events.size() == 0) {
      // no event received: one session spans the whole window unless the last event was of type 2 or 5
      if (la.getEventType() != 2
          && la.getEventType() != 5) {
        sessions.add(new ApplicationSession.ApplicationSessionBuilder(la.getApplication(), la.getSubscriberId())
            .withBeginTime(startTime)
            .withTechnology(la.getGeneration())
            .withRoamingType(la.getRoaming())
            .withEndTime(windowEnd)
            .build());
      }
      return sessions;
    }
    ApplicationSession.ApplicationSessionBuilder currentSession = null;

    // A session carried in from before the window starts at startTime, so only its in-window part
    // is timed, but it keeps la's own timestamp as first event time and is not marked launched.
    if (la.getTimestamp() < startTime && la.getEventType() != 2 && la.getEventType() != 5) {
      currentSession = new ApplicationSession.ApplicationSessionBuilder(la.getApplication(), la.getSubscriberId())
          .withBeginTime(startTime)
          .withFirstEventTime(la.getTimestamp())
          .withTechnology(la.getGeneration())
          .withRoamingType(la.getRoaming());
    }

    for (AppUsageEvent e : events) {
      LogHelper.debug(TAG, "Compute event: " + e);
      switch (e.getEventType()) {
        case 1:
        case 6: {
          if (currentSession != null) {
            // close the ApplicationSession
            currentSession.withEndTime(e.getTimestamp());
            sessions.add(currentSession.build());
          }
          // open a new ApplicationSession
          currentSession =
              new ApplicationSession.ApplicationSessionBuilder(e.getApplication(), la.getSubscriberId())
                  .withBeginTime(e.getTimestamp())
                  .withRoamingType(e.getRoaming())
                  .withTechnology(e.getGeneration())
                  .withLaunched(true)
                  .withEventType(e.getEventType())
                  .withFirstEventTime(e.getTimestamp());
        }
        break;
        case 2:
        case 5: {
          // close the current session without opening a new one
          if (currentSession != null) {
            currentSession.withEndTime(e.getTimestamp());
            currentSession.withBackground(true);
            // a session opened by an event of type 6 is kept only if it lasted at least two seconds
            if (currentSession.getEventType() != 6
                || currentSession.getDuration() >= 2000L) {
              sessions.add(currentSession.build());
            }
            currentSession = null;
          }
        }
        break;
        case 3: {
          if (currentSession != null) {
            // close the ApplicationSession
            currentSession.withEndTime(e.getTimestamp());
            sessions.add(currentSession.build());
            // open a new ApplicationSession
            currentSession = currentSession.build().toBuilder();
            currentSession.withBeginTime(e.getTimestamp());
            currentSession.withTechnology(e.getGeneration());
          }
        }
        break;
        case 4: {
          if (currentSession != null) {
            // close the ApplicationSession
            currentSession.withEndTime(e.getTimestamp());
            sessions.add(currentSession.build());
            // open a new ApplicationSession
            currentSession = currentSession.build().toBuilder();
            currentSession.withBeginTime(e.getTimestamp());
            currentSession.withRoamingType(e.getRoaming());
          }
        }
        break;
        default:
          break;
      }
    }

    if (currentSession != null) {
      sessions.add(currentSession.withEndTime(windowEnd).build());
    }

    return sessions;
  }

  /**
   * Launches is 1 or 0; use duration is end minus begin narrowed to int, which is exact only up to
   * Integer.MAX_VALUE milliseconds.
   */
  public ApplicationUsageBucket toUsageBucket(ApplicationSession session) {
    return new ApplicationUsageBucket(
        session.getAppInfo().getPackageName(),
        session.getAppInfo().getApplicationName(),
        session.getAppInfo().getApplicationVersion(),
        session.getRoamingType(),
        session.getTechnology(),
        session.getBeginTime(),
        session.getEndTime(),
        session.isLaunched() ? 1 : 0,
        (int) (session.getEndTime() - session.getBeginTime()),
        computeDurationBuckets(session),
        session.getSubscriberId());
  }

  /**
   * Returns a one-hot array: 45000 ms falls in [30000, 60000) and sets index 2, while a negative
   * duration leaves all six slots zero.
   */
  public int[] bucketizeDuration(long durationMillis) {
    int bs[] = new int[6];
    for (int b = 0; b < 6; b++) {
      bs[b] = 0;
    }
    if (durationMillis >= 0L && durationMillis < 10000L) {
      bs[0]++;
    } else if (durationMillis >= 10000L && durationMillis < 30000L) {
      bs[1]++;
    } else if (durationMillis >= 30000L && durationMillis < 60000L) {
      bs[2]++;
    } else if (durationMillis >= 60000L && durationMillis < 300000L) {
      bs[3]++;
    } else if (durationMillis >= 300000L && durationMillis < 900000L) {
      bs[4]++;
    } else if (durationMillis >= 900000L) {
      bs[5]++;
    }
    return bs;
  }

  public ArrayList<ApplicationUsageBucket> buildUsageBuckets(long startTime, long windowEnd, AppUsageEvent la,
                                                  ArrayList<AppUsageEvent> events) {

    LogHelper.verbose(TAG, "Ask to create buckets from " +
        TimeUtils.formatDate(startTime, Locale.FRENCH) + " to " + TimeUtils.formatDate(windowEnd, Locale.FRENCH));
    ArrayList<ApplicationUsageBucket> buckets = new ArrayList<>();

    for (ApplicationSession session : buildSessions(startTime, windowEnd, la, events)) {
      ApplicationUsageBucket usageBucket = toUsageBucket(session);
      LogHelper.debug(TAG, "New usage bucket: " + usageBucket);
      buckets.add(usageBucket);
    }

    return buckets;
  }

  /**
   * Measured from firstEventTime rather than beginTime, so a carried-in session also counts time
   * before the window; sessions not closed by type 2 or 5 get all zeros.
   */
  public final int[] computeDurationBuckets(ApplicationSession appSession) {
    if (appSession.isBackground()) {
      return bucketizeDuration(appSession.getEndTime() - appSession.getFirstEventTime());
    }
    int bs[] = new int[6];
    for (int b = 0; b < 6; b++) {
      bs[b] = 0;
    }
    return bs;
  }
}
