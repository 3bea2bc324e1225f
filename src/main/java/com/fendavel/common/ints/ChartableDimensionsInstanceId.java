/*
 * Typed int id with NONE as -1 and ZERO as 0; as with every AbstractInt, equals compares the
 * value, not identity.
 */
package com.fendavel.common.ints;

public class ChartableDimensionsInstanceId extends AbstractInt<ChartableDimensionsInstanceId>
{
  public static final ChartableDimensionsInstanceId NONE = new ChartableDimensionsInstanceId(-1);
  public static final ChartableDimensionsInstanceId ZERO = new ChartableDimensionsInstanceId(0);

  @Deprecated
  public ChartableDimensionsInstanceId(int value)
  {
    super(value);
  }
}
