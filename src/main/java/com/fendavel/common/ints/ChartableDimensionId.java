/*
 * Typed int id with constants for -1 (NONE), 0 (ZERO), -2 and -3; the constructor is deprecated.
 * Equality follows the value, so NEGATIVE_TWO equals any new instance holding -2.
 */
package com.fendavel.common.ints;

public class ChartableDimensionId extends AbstractInt<ChartableDimensionId>
{
  public static final ChartableDimensionId NONE = new ChartableDimensionId(-1);
  public static final ChartableDimensionId ZERO = new ChartableDimensionId(0);

  public static final ChartableDimensionId NEGATIVE_TWO = new ChartableDimensionId(-2);
  public static final ChartableDimensionId NEGATIVE_THREE = new ChartableDimensionId(-3);

  @Deprecated
  public ChartableDimensionId(int value)
  {
    super(value);
  }
}
