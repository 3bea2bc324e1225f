/*
 * GUID subtype built from high and low longs; fromString parses text with GUID.parse and copies
 * both halves, returning null for null or empty input.
 */
package com.fendavel.common.guid;

public final class SocketBindUUID extends GUID
{
  public SocketBindUUID(long high, long low)
  {
    super(high, low);
  }

  public static SocketBindUUID fromString(String guid)
  {
    SocketBindUUID socketBindUUID = null;
    if (guid != null && !guid.equals("")) {
      GUID g = GUID.parse(guid);
      socketBindUUID = new SocketBindUUID(g.getHigh(), g.getLow());
    }
    return socketBindUUID;
  }
}
