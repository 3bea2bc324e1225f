/*
 * Typed int id with NONE as -1 and ZERO as 0; the deprecated constructor accepts any int.
 */
package com.fendavel.common.ints;

public class LiveChatCompetencyValueId extends AbstractInt<LiveChatCompetencyValueId>
{
  public static final LiveChatCompetencyValueId NONE = new LiveChatCompetencyValueId(-1);
  public static final LiveChatCompetencyValueId ZERO = new LiveChatCompetencyValueId(0);

  @Deprecated
  public LiveChatCompetencyValueId(int value) {
    super(value);
  }
}
