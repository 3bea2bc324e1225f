/*
 * GUID subtype built from high and low longs; fromString copies both halves of the GUID.parse
 * result, giving null for null or empty text.
 */
package com.fendavel.common.guid;

public final class AccountUUID extends GUID
{
  public AccountUUID(long high, long low)
  {
    super(high, low);
  }

  public static AccountUUID fromString(String guid)
  {
    AccountUUID accountUUID = null;
    if (guid != null && !guid.equals("")) {
      GUID g = GUID.parse(guid);
      accountUUID = new AccountUUID(g.getHigh(), g.getLow());
    }
    return accountUUID;
  }
}
