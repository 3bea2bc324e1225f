/*
 * Date in ETimeZone.DEFAULT, either now or at given epoch milliseconds.
 */
package com.fendavel.common.dates;

public class SystemDate extends AbstractDate<SystemDate>
{
  public SystemDate()
  {
    this(System.currentTimeMillis());
  }

  public SystemDate(long millis)
  {
    super(ETimeZone.DEFAULT, millis);
  }
}
