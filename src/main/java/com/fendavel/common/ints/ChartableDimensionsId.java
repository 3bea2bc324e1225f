/*
 * Typed int id holding shared NONE at -1 and ZERO at 0; deprecated constructor.
 */
package com.fendavel.common.ints;

public class ChartableDimensionsId extends AbstractInt<ChartableDimensionsId>
{
  public static final ChartableDimensionsId NONE = new ChartableDimensionsId(-1);
  public static final ChartableDimensionsId ZERO = new ChartableDimensionsId(0);

  @Deprecated
  public ChartableDimensionsId(int value) {
    super(value);
  }
}
