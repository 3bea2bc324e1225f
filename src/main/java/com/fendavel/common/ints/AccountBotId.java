/*
 * Typed int id with NONE as -1 and ZERO as 0; its constructor is deprecated.
 */
package com.fendavel.common.ints;

public class AccountBotId extends AbstractInt<AccountBotId>
{
  public static final AccountBotId NONE = new AccountBotId(-1);
  public static final AccountBotId ZERO = new AccountBotId(0);

  @Deprecated
  public AccountBotId(int value)
  {
    super(value);
  }
}
