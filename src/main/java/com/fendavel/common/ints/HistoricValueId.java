/*
 * Typed int id with ZERO 0, NONE -1 and MAX at Integer.MAX_VALUE, built via a deprecated
 * constructor.
 */
package com.fendavel.common.ints;

public class HistoricValueId extends AbstractInt<HistoricValueId>
{
  public static final HistoricValueId ZERO = new HistoricValueId(0);
  public static final HistoricValueId NONE = new HistoricValueId(-1);
  public static final HistoricValueId MAX = new HistoricValueId(AbstractInt.MAX_VALUE);

  @Deprecated
  public HistoricValueId(int value)
  {
    super(value);
  }
}
