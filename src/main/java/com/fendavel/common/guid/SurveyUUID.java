/*
 * GUID subtype copying another GUID's halves, so a null GUID throws; fromString returns null for
 * null or empty text.
 */
package com.fendavel.common.guid;

public class SurveyUUID extends GUID
{
  public SurveyUUID(GUID guid) {
    super(guid.getHigh(), guid.getLow());
  }

  public static SurveyUUID fromString(String guid)
  {
    SurveyUUID uuid = null;
    if (guid != null && !guid.equals("")) {
      uuid = new SurveyUUID(GUID.parse(guid));
    }
    return uuid;
  }
}
