/*
 * Maps YouTube player quality strings to enum constants and back. getJavascriptCode gives the
 * string for a constant, and getPlaybackQuality finds the constant whose string matches exactly.
 */
package com.v3d.zalveren.inpc.client.youtube;

/**
 * Playback quality values of the YouTube player, each with its JavaScript code
 */
public enum PlaybackQuality {
  TINY("tiny"),
  SMALL("small"),
  MEDIUM("medium"),
  LARGE("large"),
  HD720("hd720"),
  HD1080("hd1080"),
  HD1440("hd1440"),
  HD2160("hd2160"),
  HighRes("highres"),
  Auto("auto"),
  Default("default"),
  Unknown("unkwnon");

  private String mJavascriptCode;

  PlaybackQuality(String javascriptCode) {
    mJavascriptCode = javascriptCode;
  }

  public String getJavascriptCode() {
    return mJavascriptCode;
  }

  /**
   * Searches the constants in declaration order using case-sensitive equals, so null or any
   * unmatched string, for example "HD720" instead of "hd720", yields Unknown.
   */
  public static PlaybackQuality getPlaybackQuality(String quality) {
    if (quality != null) {
      for (PlaybackQuality qualityI : PlaybackQuality.values()) {
        if (quality.equals(qualityI.getJavascriptCode())) {
          return qualityI;
        }
      }
    }
    return Unknown;
  }
}
