/*
 * Describes a named span of frames by start frame and frame count, and tests whether a given name
 * refers to it.
 */
package anim.model;

public class Marker {
  public final String name;
  public final float startFrame;
  public final float durationFrames;

  public Marker(String name, float startFrame, float durationFrames) {
    this.name = name;
    this.durationFrames = durationFrames;
    this.startFrame = startFrame;
  }

  public boolean matchesName(String name) {
    if (this.name.equalsIgnoreCase(name)) {
      return true;
    }
    // Marker names are compared case-insensitively, also without a trailing carriage return.
    if (this.name.endsWith("\r")) {
      // For example a stored name "Intro\r" is cut to "Intro" and then matches "intro".
      String markerName = this.name.substring(0, this.name.length() - 1);
      return markerName.equalsIgnoreCase(name);
    }
    return false;
  }
}
