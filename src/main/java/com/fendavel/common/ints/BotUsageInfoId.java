/*
 * Typed int id with NONE as -1 and ZERO as 0, built through a deprecated constructor.
 */
package com.fendavel.common.ints;

public class BotUsageInfoId extends AbstractInt<BotUsageInfoId>
{
  public static final BotUsageInfoId NONE = new BotUsageInfoId(-1);
  public static final BotUsageInfoId ZERO = new BotUsageInfoId(0);

  @Deprecated
  public BotUsageInfoId(int value)
  {
    super(value);
  }
}
