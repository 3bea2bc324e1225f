package com.fendavel.common.guid;

public final class ContextUUID extends GUID
{
  /**
   * A null guid throws here, so use fromGuid for nullable input.
   */
  public ContextUUID(GUID guid) {
    super(guid.getHigh(), guid.getLow());
  }

  public static ContextUUID fromGuid(GUID guid)
  {
      // Null in gives null out; otherwise both halves are copied.
      return guid == null ? null : new ContextUUID(guid);
  }

  /**
   * Create ContextUUID from its string form
   * @param guid
   * @return null if the value is null or empty, else the new ContextUUID
   */
  public static ContextUUID fromString(String guid)
  {
    ContextUUID contextUUID = null;
    if (guid != null && !guid.equals("")) {
      contextUUID = new ContextUUID(GUID.parse(guid));
    }
    return contextUUID;
  }
}
