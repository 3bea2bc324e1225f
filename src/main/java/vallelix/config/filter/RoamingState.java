/*
 * Holds a roaming snapshot made of active and flagged flags, a timestamp, a count and a
 * RoamingMode; the no-argument constructor gives inactive, zero, unflagged, count zero and OFF.
 */
package vallelix.config.filter;

import com.v3d.zalveren.external.manager.RoamingMode;

public class RoamingState {

  public final boolean active;
  public final long timestamp;
  public final boolean flagged;
  public final RoamingMode roamingMode;
  /**
   * The only non-final field, so it can change after construction and alter what isSameAs reports.
   */
  public int count;

  public RoamingState() {
    this(false, 0L, false, 0, RoamingMode.OFF);
  }

  public RoamingState(boolean active, long timestamp, boolean flagged, int count, RoamingMode roamingMode) {
    this.active = active;
    this.timestamp = timestamp;
    this.flagged = flagged;
    this.roamingMode = roamingMode;
    this.count = count;
  }

  public RoamingMode getRoamingMode() {
    return roamingMode;
  }

  /**
   * Compares all five fields by value, the mode by enum identity; a null argument throws
   * NullPointerException.
   */
  public boolean isSameAs(RoamingState filterRoamingState) {
    boolean same = true;
    same = same && active == filterRoamingState.active;
    same = same && timestamp == filterRoamingState.timestamp;
    same = same && flagged == filterRoamingState.flagged;
    same = same && roamingMode == filterRoamingState.roamingMode;
    same = same && count == filterRoamingState.count;
    return same;
  }

  public boolean isActive() {
    return active;
  }

  public boolean isFlagged() {
    return flagged;
  }
}
