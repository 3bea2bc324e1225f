/*
 * Typed int id with ZERO 0, NONE -1 and MAX Integer.MAX_VALUE; since compareValue ranks by value,
 * NONE sorts before ZERO.
 */
package com.fendavel.common.ints;

public class HistoricEntryId extends AbstractInt<HistoricEntryId>
{
  public static final HistoricEntryId ZERO = new HistoricEntryId(0);
  public static final HistoricEntryId NONE = new HistoricEntryId(-1);
  public static final HistoricEntryId MAX = new HistoricEntryId(AbstractInt.MAX_VALUE);

  @Deprecated
  public HistoricEntryId(int value)
  {
    super(value);
  }
}
