/*
 * Describes a 5 GHz access point whose occupied channels come from the WiFiUtils overlap table,
 * with equality that ignores signal level and the last two BSSID characters.
 */
package net.zennora;

import com.v3d.zalveren.internal.utils.WiFiUtils;

import java.util.List;
import java.util.Set;

public class AccessPoint5GHz extends AccessPoint {

  @Override
  public void addChannels(Set<Integer> channels) {
    // Fills channels only when the given scan set includes this point's own channel; a channel
    // missing from overlappingChannels5Ghz leaves the set empty.
    if (channels.contains(channelNumber)) {
      final List<Integer> integers = WiFiUtils.overlappingChannels5Ghz.get(channelNumber);
      if (integers != null) {
        this.channels.addAll(integers);
      }
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    AccessPoint5GHz that = (AccessPoint5GHz) o;

    // Compares baseBssid rather than bssid and skips signalLevel, so two scans differing only in
    // the last two BSSID characters or in signal strength are equal.
    return this.bandwidth == that.bandwidth
        && this.channelNumber == that.channelNumber
        && this.frequency == that.frequency
        && (this.baseBssid != null ? baseBssid.equals(that.baseBssid) : that.baseBssid == null)
        && (this.ssid != null ? ssid.equals(that.ssid) : that.ssid == null);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields equals compares, so equal objects always hash alike.
    int result = bandwidth;
    result = 31 * result + channelNumber;
    result = 31 * result + frequency;
    result = 31 * result + (baseBssid != null ? baseBssid.hashCode() : 0);
    result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
    return result;
  }

  public AccessPoint5GHz(
      WifiAccessPoint2 scanResult,
      int bandwidth,
      int channelNumber,
      int signalLevel,
      int frequency,
      String bssid,
      String ssid,
      Set<Integer> channels) {
    super(
        scanResult, bandwidth, channelNumber, signalLevel, frequency, bssid, ssid, channels);
  }

  @Override
  public String toString() {
    return "WifiAccessPoint5GHz{"
        + "mBandwidth="
        + bandwidth
        + ", mChannelNumber="
        + channelNumber
        + ", mSignalLevel="
        + signalLevel
        + ", mFrequency="
        + frequency
        + ", mBSSID='"
        + bssid
        + '\''
        + ", mSSID='"
        + ssid
        + '\''
        + '}';
  }
}
