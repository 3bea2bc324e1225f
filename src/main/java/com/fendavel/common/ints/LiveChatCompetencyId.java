/*
 * Typed int id with NONE -1, ZERO 0, MAX Integer.MAX_VALUE, and DEFAULT being the very same object
 * as ZERO.
 */
package com.fendavel.common.ints;

public class LiveChatCompetencyId extends AbstractInt<LiveChatCompetencyId>
{
  public static final LiveChatCompetencyId NONE = new LiveChatCompetencyId(-1);
  public static final LiveChatCompetencyId ZERO = new LiveChatCompetencyId(0);
  public static final LiveChatCompetencyId DEFAULT = LiveChatCompetencyId.ZERO;
  public static final LiveChatCompetencyId MAX = new LiveChatCompetencyId(AbstractInt.MAX_VALUE);

  @Deprecated
  public LiveChatCompetencyId(int value)
  {
    super(value);
  }

  /**
   * Parses text that passes AbstractInt's check, so 42 gives an id of 42; a digit string beyond
   * int range also passes, and then Integer.valueOf throws NumberFormatException.
   */
  public static LiveChatCompetencyId fromString(String value)
  {
    //Missing or non numeric values give null
    return AbstractInt.isInvalidNumber(value) ? null : new LiveChatCompetencyId(Integer.valueOf(value));
  }
}
