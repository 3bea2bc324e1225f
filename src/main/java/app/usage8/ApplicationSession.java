/*
 * Captures one application usage session as an immutable record of the app, the subscriber, the
 * network technology, the roaming type, the begin, end and first-event times, and the launched and
 * background flags. The nested builder gathers these values step by step while events are
 * replayed. Its build() copies the current fields into a new session, so one builder can be built
 * more than once. toBuilder() goes the other way: it seeds a builder from a session so that a
 * session can be split into consecutive pieces sharing app, subscriber and first-event time.
 */
package app.usage8;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import java.util.Locale;

import app.net2.TimeUtils;

public class ApplicationSession {
  public final ApplicationInfo appInfo;
  public final int roamingType;
  public final EQNetworkGeneration technology;
  public final long beginTime;
  public final long endTime;
  public final long firstEventTime;
  public final boolean launched;
  public final boolean background;
  public final String subscriberId;

  public ApplicationSession(ApplicationInfo applicationInfo, int roamingType,
                            EQNetworkGeneration technology, long firstEventTime, long beginTime, long endTime,
                            boolean launched, boolean background, String subscriberId) {
    this.appInfo = applicationInfo;
    this.roamingType = roamingType;
    this.technology = technology;
    this.firstEventTime = firstEventTime;
    this.beginTime = beginTime;
    this.endTime = endTime;
    this.launched = launched;
    this.background = background;
    this.subscriberId = subscriberId;
  }

  /**
   * Carries over app, subscriber, technology, roaming and the three times. It does not carry
   * launched or background, which return to false, nor the builder-only event type, which returns
   * to -1, so the copy describes a continuation rather than a new launch.
   */
  public ApplicationSession.ApplicationSessionBuilder toBuilder() {
    return
        new ApplicationSession.ApplicationSessionBuilder(appInfo, subscriberId)
            .withTechnology(technology)
            .withRoamingType(roamingType)
            .withFirstEventTime(firstEventTime)
            .withBeginTime(beginTime)
            .withEndTime(endTime);
  }

  @Override
  public String toString() {
    // Dereferences appInfo, so a session built with a null app makes this throw
    // NullPointerException; both times are formatted with the French locale.
    return "ApplicationSession" +
        "{" +
        "app=" + appInfo.getPackageName() +
        ", roaming=" + roamingType +
        ", techno=" + technology +
        ", Begin=" + TimeUtils.formatDate(beginTime, Locale.FRENCH) +
        ", end=" + TimeUtils.formatDate(endTime, Locale.FRENCH) +
        ", hasBeenLaunched=" + launched +
        ", mSubscriberId=" + subscriberId +
        "}";
  }

  public ApplicationInfo getAppInfo() {
    return appInfo;
  }

  public long getBeginTime() {
    return beginTime;
  }

  public long getEndTime() {
    return endTime;
  }

  public long getFirstEventTime() {
    return firstEventTime;
  }

  public EQNetworkGeneration getTechnology() {
    return technology;
  }

  public int getRoamingType() {
    return roamingType;
  }

  public String getSubscriberId() {
    return subscriberId;
  }

  public boolean isBackground() {
    return background;
  }

  public boolean isLaunched() {
    return launched;
  }

  /**
   * Fields are public and mutable, and -1 or null marks a value not yet set; build() passes these
   * through unchanged, so a session built before withEndTime has endTime -1.
   */
  public final static class ApplicationSessionBuilder {
    public final ApplicationInfo appInfo;
    public final String subscriberId;
    public long firstEventTime = -1L;
    public int roamingType = -1;
    public EQNetworkGeneration technology = null;
    public long beginTime = -1L;
    public long endTime = -1L;
    public boolean background = false;
    public boolean launched = false;
    /**
     * Used only while building: build() does not copy it, so the finished session no longer
     * records which event opened it.
     */
    public int eventType = -1;

    public ApplicationSessionBuilder(ApplicationInfo applicationInfo, String subscriberId) {
      this.appInfo = applicationInfo;
      this.subscriberId = subscriberId;
    }

    public ApplicationSessionBuilder withRoamingType(int roamingType) {
      this.roamingType = roamingType;
      return this;
    }

    public ApplicationSessionBuilder withBeginTime(long beginTime) {
      this.beginTime = beginTime;
      return this;
    }

    public ApplicationSessionBuilder withTechnology(EQNetworkGeneration technology) {
      this.technology = technology;
      return this;
    }

    public ApplicationSessionBuilder withBackground(boolean background) {
      this.background = background;
      return this;
    }

    public ApplicationSession build() {
      return new ApplicationSession(this.appInfo,
          this.roamingType,
          this.technology,
          this.firstEventTime,
          this.beginTime,
          this.endTime,
          this.launched,
          this.background, subscriberId);
    }

    /**
     * Meaningful only once both times are set: begin 5000 and end 8000 give 3000, while an unset
     * end of -1 gives a negative result.
     */
    public long getDuration() {
      return endTime - beginTime;
    }

    public ApplicationSessionBuilder withEventType(int eventType) {
      this.eventType = eventType;
      return this;
    }

    public ApplicationSessionBuilder withEndTime(long endTime) {
      this.endTime = endTime;
      return this;
    }

    public ApplicationSessionBuilder withLaunched(boolean launched) {
      this.launched = launched;
      return this;
    }

    public int getEventType() {
      return eventType;
    }

    public ApplicationSessionBuilder withFirstEventTime(long firstEventTime) {
      this.firstEventTime = firstEventTime;
      return this;
    }
  }
}
