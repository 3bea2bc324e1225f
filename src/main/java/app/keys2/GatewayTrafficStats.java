/*
 * Value object implementing BboxItem that groups a count, a timestamp, a duration and a list of
 * GraphPoint entries, with equality and hashing computed over all four fields.
 */
package app.keys2;

import app.gateway.model.BboxItem;

import java.util.List;

public class GatewayTrafficStats implements BboxItem {
  public Integer count;
  public Long timestamp;
  public List<GraphPoint> entries;
  public Long duration;

  public GatewayTrafficStats(Integer count, Long timestamp, List<GraphPoint> entries, Long duration) {
    this.count = count;
    this.timestamp = timestamp;
    this.entries = entries;
    this.duration = duration;
  }

  /**
   * Nullable count, timestamp and duration compare equal when both sides are null; entries is
   * dereferenced directly, so equals and hashCode both expect it to be non-null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    GatewayTrafficStats that = (GatewayTrafficStats) o;

    if (!(count != null ? count.equals(that.count) : that.count == null)) return false;
    if (!(timestamp != null ? timestamp.equals(that.timestamp) : that.timestamp == null))
      return false;
    if (!entries.equals(that.entries)) return false;
    return (duration != null ? duration.equals(that.duration) : that.duration == null);
  }

  /**
   * Combines the fields with a 31 multiplier and 0 for null; e.g. null count, timestamp and
   * duration with an empty entries list give ((0*31+0)*31+1)*31+0 = 31, since an empty List hashes
   * to 1.
   */
  @Override
  public int hashCode() {
    int result = count != null ? count.hashCode() : 0;
    result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
    result = 31 * result + entries.hashCode();
    result = 31 * result + (duration != null ? duration.hashCode() : 0);
    return result;
  }
}
