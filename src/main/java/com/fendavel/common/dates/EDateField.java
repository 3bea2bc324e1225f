/*
 * Names ten Calendar fields and stores each one's java.util.Calendar constant in code, for example
 * Month keeps Calendar.MONTH.
 */
package com.fendavel.common.dates;

import java.util.Calendar;

public enum EDateField
{
  DayOfWeek(Calendar.DAY_OF_WEEK),
  DayOfMonth(Calendar.DAY_OF_MONTH),
  Minute(Calendar.MINUTE),
  Second(Calendar.SECOND),
  Millisecond(Calendar.MILLISECOND),
  Month(Calendar.MONTH),
  DayOfYear(Calendar.DAY_OF_YEAR),
  Year(Calendar.YEAR),
  WeekOfYear(Calendar.WEEK_OF_YEAR),
  HourOfDay(Calendar.HOUR_OF_DAY);


  private final int code;

  EDateField(int code)
  {this.code = code;}
}
