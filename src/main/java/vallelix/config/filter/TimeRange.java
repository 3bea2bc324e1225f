/*
 * Holds an immutable active flag with integer start and end bounds; isSameAs compares all three
 * fields and throws NullPointerException when given null.
 */
package vallelix.config.filter;

public class TimeRange {
  public final boolean active;
  public final int start;
  public final int end;

  public TimeRange(boolean active, int start, int end) {
    this.active = active;
    this.start = start;
    this.end = end;
  }

  public int getStart() {
    return start;
  }

  public boolean isSameAs(TimeRange filterTimeRange) {
    boolean same = true;
    same = same && active == filterTimeRange.isActive();
    same = same && start == filterTimeRange.start;
    same = same && end == filterTimeRange.end;
    return same;
  }

  public int getEnd() {
    return end;
  }

  public boolean isActive() {
    return active;
  }
}
