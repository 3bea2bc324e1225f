package com.fendavel.common.dates;

import java.util.TimeZone;

/**
 * The time zones a date can be tied to.
 */
public enum ETimeZone {

  /** The zone the device is set to. */
  DEFAULT;

  public TimeZone getTimeZone() {
    return TimeZone.getDefault();
  }
}
