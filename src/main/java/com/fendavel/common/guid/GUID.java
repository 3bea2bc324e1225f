package com.fendavel.common.guid;

import java.io.Serializable;
import java.util.UUID;

/**
 * A 128-bit identifier held as two long halves; its text form is the hyphenated 8-4-4-4-12 form.
 */
public class GUID implements Serializable {

  private final long high;
  private final long low;

  public GUID(long high, long low) {
    this.high = high;
    this.low = low;
  }

  public final long getHigh() {
    return high;
  }

  public final long getLow() {
    return low;
  }

  /**
   * Parses the hyphenated text form; a malformed text throws IllegalArgumentException.
   */
  public static GUID parse(String guid) {
    UUID uuid = UUID.fromString(guid);
    return new GUID(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits());
  }

  public static GUID fromString(String guid) {
    return parse(guid);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof GUID)) {
      return false;
    }
    GUID other = (GUID) obj;
    return high == other.high && low == other.low;
  }

  @Override
  public int hashCode() {
    return (int) (high ^ (high >>> 32) ^ low ^ (low >>> 32));
  }

  @Override
  public String toString() {
    return new UUID(high, low).toString();
  }
}
