/*
 * Typed int id with ZERO 0, NONE -1 and MAX at Integer.MAX_VALUE; its only constructor is
 * deprecated.
 */
package com.fendavel.common.ints;

public class ChartableInstanceId extends AbstractInt<ChartableInstanceId>
{
  public static final ChartableInstanceId ZERO = new ChartableInstanceId(0);
  public static final ChartableInstanceId NONE = new ChartableInstanceId(-1);
  public static final ChartableInstanceId MAX = new ChartableInstanceId(AbstractInt.MAX_VALUE);

  @Deprecated
  public ChartableInstanceId(int value)
  {
    super(value);
  }
}
