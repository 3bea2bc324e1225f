/*
 * Holds one scanned access point's width, channel, signal, frequency and identifiers, and leaves
 * to subclasses which channels the point occupies, collected sorted and unique in channels.
 */
package net.zennora;

import java.util.Set;
import java.util.TreeSet;

public abstract class AccessPoint {

  public Set<Integer> channels = new TreeSet<>();
  public final WifiAccessPoint2 scanResult;
  public final int bandwidth, channelNumber, signalLevel, frequency;
  public final String bssid, baseBssid, ssid;


  public AccessPoint(WifiAccessPoint2 scanResult,
      int bandwidth,
      int channelNumber,
      int signalLevel,
      int frequency,
      String bssid,
      String ssid,
      Set<Integer> channels) {
    this.scanResult = scanResult;
    this.bandwidth = bandwidth;
    this.channelNumber = channelNumber;
    this.signalLevel = signalLevel;
    this.frequency = frequency;
    this.bssid = bssid;
    this.baseBssid = trimBssidSuffix(bssid);
    this.ssid = ssid;
    // channelNumber is already assigned and channels already created here, so the subclass hook
    // can use both.
    addChannels(channels);
  }


  public int getBandwidth() {
    return bandwidth;
  }

  public final String trimBssidSuffix(String bssid) {
    if (bssid == null) return null;
    // Drops the last two characters, e.g. "AA:BB:CC:DD:EE:FF" becomes "AA:BB:CC:DD:EE:"; needs at
    // least two characters.
    return bssid.substring(0, bssid.length() - 2);
  }

  public abstract void addChannels(Set<Integer> channels);

  public int getChannelNumber() {
    return channelNumber;
  }

  public Set<Integer> getChannels() {
    return channels;
  }

  public WifiAccessPoint2 getScanResult() {
    return scanResult;
  }
}
