/*
 * Models a 2.4 GHz access point whose channel set is filled from overlap tables keyed by its own
 * channel number. Equality and hashing use bandwidth, channel number, frequency, baseBssid and
 * SSID but not signal level, so two readings of the same access point with different signal levels
 * compare equal.
 */
package net.zennora;

import com.v3d.zalveren.internal.utils.WiFiUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class WifiAccessPoint24Ghz extends AccessPoint
{

    public WifiAccessPoint24Ghz(WifiAccessPoint2 result, int bandwidth,
                                   int channelNumber, int signalLevel, int frequency,
                                   String bssid, String ssid, Set<Integer> excludedChannels)
    {
        super(result, bandwidth, channelNumber, signalLevel, frequency, bssid, ssid, excludedChannels);
    }

    /**
     * Add the set of channels on which this access point expands
     */
    @Override
    public void addChannels(Set<Integer> channels)
    {
        // The overlap list is added only when the passed set contains this access point's own
        // channel, and it is added to this instance's channels field; the passed set is not
        // modified.
        if (channels.contains(channelNumber))
        {
            List<Integer> localities = WiFiUtils.overlappingChannels24Ghz.get(channelNumber);
            // A channel with no entry in the static 2.4 GHz overlap table adds nothing.
            if (localities != null)
            {
                this.channels.addAll(localities);
            }
        }
    }

    @Override
    public String toString() {
        return "WifiAccessPoint24Ghz{" +
                "mBandwidth=" + bandwidth +
                ", mChannelNumber=" + channelNumber +
                ", mSignalLevel=" + signalLevel +
                ", mFrequency=" + frequency +
                ", mBSSID='" + bssid + '\'' +
                ", mSSID='" + ssid + '\'' +
                '}';
    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals, combined with the usual 31 multiplier, so equal
        // instances always share a hash code.
        int result = bandwidth;
        result = 31 * result + channelNumber;
        result = 31 * result + frequency;
        result = 31 * result + (baseBssid != null ? baseBssid.hashCode() : 0);
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        return result;
    }

    /**
     * Recompute the channels from the overlap map, depending on whether channels 0 and 1 are present
     */
    public void updateChannels(Map<Integer,WifiAccessPoint24Ghz> channelMap) {
        // Clearing first means an unmapped channel number leaves the set empty rather than keeping
        // stale overlaps.
        channels.clear();
        // The overlap table is rebuilt on each call, based on whether keys 0 and 1 are present in
        // the given map.
        Map<Integer, List<Integer>> map = new WiFiUtils().buildOverlapMap(channelMap.containsKey(0), channelMap.containsKey(1));
        List<Integer> integers = map.get(channelNumber);
        if (integers != null) {
            channels.addAll(integers);
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        WifiAccessPoint24Ghz that = (WifiAccessPoint24Ghz) o;

        if (bandwidth != that.bandwidth) {
            return false;
        }
        if (channelNumber != that.channelNumber) {
            return false;
        }
        if (frequency != that.frequency) {
            return false;
        }
        if (baseBssid != null ? !baseBssid.equals(that.baseBssid) : that.baseBssid != null) {
            return false;
        }
        return !(ssid != null ? !ssid.equals(that.ssid) : that.ssid != null);

    }

}
