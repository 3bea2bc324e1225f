/*
 * Maps YouTube player error codes, received as strings, to error kinds, and one kind may own
 * several codes.
 */
package com.v3d.zalveren.inpc.client.youtube;

public enum PlayerError {
  InvalidParam(new String[] { "2" }),
  HTML5Error(new String[] { "5" }),
  VideoNotFound(new String[] { "100", "105" }),
  NotEmbeddable(new String[] { "101" }),
  Unknown(new String[] {});

  private final String[] mJavascriptCodes;

  PlayerError(String[] javascriptCode)
  {
    mJavascriptCodes = javascriptCode;
  }

  /**
   * Checks every constant's codes in order, so "105" gives VideoNotFound, while null or an
   * unlisted code such as "3" gives Unknown, whose empty array never matches.
   */
  public static PlayerError getPlayerError(String javascriptCode)
  {
    if (javascriptCode != null) {
      for (PlayerError errorI : values()) {
        for (String code : errorI.mJavascriptCodes) {
          if (javascriptCode.equals(code)) return errorI;
        }
      }
    }
    return Unknown;
  }
}
