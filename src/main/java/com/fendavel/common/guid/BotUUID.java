package com.fendavel.common.guid;

/**
 * Identifies the bot a chat request is addressed to.
 */
public final class BotUUID extends GUID
{
  public BotUUID(GUID guid) {
    super(guid.getHigh(), guid.getLow());
  }

  public static BotUUID fromGuid(GUID guid)
  {
      // Null in gives null out; otherwise both halves are copied.
      return guid == null ? null : new BotUUID(guid);
  }
}
