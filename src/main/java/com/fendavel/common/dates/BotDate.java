package com.fendavel.common.dates;

/**
 * A date tied to a time zone given by ETimeZone.
 */
public final class BotDate extends AbstractDate<BotDate>
{
  @Deprecated
  public BotDate()
  {
    // The zone the device is set to, the one ETimeZone gives; null throws in AbstractDate.
    super(ETimeZone.DEFAULT);
  }
}
