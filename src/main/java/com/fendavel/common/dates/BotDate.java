package com.fendavel.common.dates;

/**
 * A date tied to a time zone given by ETimeZone.
 */
public final class BotDate extends AbstractDate<BotDate>
{
  @Deprecated
  public BotDate()
  {
    // Passing null here always throws in the AbstractDate constructor.
    super(null);
  }
}
