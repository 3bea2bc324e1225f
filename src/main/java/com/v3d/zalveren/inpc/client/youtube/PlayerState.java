/*
 * Converts YouTube player state codes, received as strings, into enum constants.
 */
package com.v3d.zalveren.inpc.client.youtube;

/**
 * States of the YouTube video player, each with its JavaScript code
 */
public enum PlayerState {
  Unstarted("-1"),
  Ended("0"),
  Playing("1"),
  Paused("2"),
  Buffering("3"),
  Queued("5"),
  Unknown("unknown");

  private String mJavascriptCode;

  private PlayerState(String javascriptCode)
  {
    mJavascriptCode = javascriptCode;
  }

  /**
   * Matches the string exactly, so "1" gives Playing, while null or an unlisted code such as "4"
   * gives Unknown.
   */
  public static PlayerState getPlayerState(String state)
  {
    if (state != null) {
      for (PlayerState stateI : PlayerState.values()) {
        if (state.equals(stateI.mJavascriptCode)) return stateI;
      }
    }
    return Unknown;
  }
}
