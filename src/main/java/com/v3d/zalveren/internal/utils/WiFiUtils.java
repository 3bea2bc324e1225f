/*
 * Converts between Wi-Fi frequencies in MHz and channel numbers, maps frequencies to a bandwidth
 * sub-band index, estimates AP distance from RSSI, and holds channel-overlap tables for 2.4 GHz
 * and 5 GHz. The instance methods keep no state; the only shared data are the two static tables.
 * getPrimaryChannelFrequency ties the pieces together: it converts a frequency to a channel, looks
 * up that channel in the 5 GHz table, converts each candidate back to a frequency, and compares
 * the candidate's sub-band index with the index the caller asked for.
 */
package com.v3d.zalveren.internal.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennora.WifiAccessPoint2;

/**
 * Helper for Wifi features.
 *
 */
public class WiFiUtils {

    /**
     * Keyed by 2.4 GHz channel; each list holds every channel it overlaps, itself included. It is
     * built by double-brace initialization, so the instance initializer of an anonymous HashMap
     * subclass runs these put calls.
     */
    public static final Map<Integer, List<Integer>> overlappingChannels24Ghz = new HashMap<Integer, List<Integer>>() {{
        put(1, Arrays.asList(1, 2, 3, 4, 5));
        put(2, Arrays.asList(1, 2, 3, 4, 5, 6));
        put(3, Arrays.asList(1, 2, 3, 4, 5, 6, 7));
        put(4, Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8));
        put(5, Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9));
        put(6, Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9, 10));
        put(7, Arrays.asList(3, 4, 5, 6, 7, 8, 9, 10, 11));
        put(8, Arrays.asList(4, 5, 6, 7, 8, 9, 10, 11, 12));
        put(9, Arrays.asList(5, 6, 7, 8, 9, 10, 11, 12, 13));
        put(10, Arrays.asList(6, 7, 8, 9, 10, 11, 12, 13));
        put(11, Arrays.asList(7, 8, 9, 10, 11, 12, 13));
        put(12, Arrays.asList(8, 9, 10, 11, 12, 13, 14));
        put(13, Arrays.asList(9, 10, 11, 12, 13, 14));
        put(14, Arrays.asList(12, 13, 14));
    }};

    /**
     * Keys are 20 MHz channels and the centre channels of wider blocks (38, 42, 50, ...). Each
     * list holds the key plus each wider block containing it, e.g. 36 lies in 38, 42 and 50.
     */
    public static final Map<Integer, List<Integer>> overlappingChannels5Ghz = new HashMap<Integer, List<Integer>>() {{
        put(36, Arrays.asList(36, 38, 42, 50));
        put(38, Arrays.asList(36, 40, 38, 42, 50));
        put(40, Arrays.asList(40, 38, 42, 50));
        put(42, Arrays.asList(36, 40, 38, 44, 48, 46, 42, 50));
        put(44, Arrays.asList(44, 46, 42, 50));
        put(46, Arrays.asList(44, 48, 46, 42, 50));
        put(48, Arrays.asList(48, 46, 42, 50));
        put(50, Arrays.asList(36, 40, 38, 44, 48, 46, 42, 52, 56, 54, 60, 64, 62, 58, 50));
        put(52, Arrays.asList(52, 54, 58, 50));
        put(54, Arrays.asList(52, 56, 54, 58, 50));
        put(56, Arrays.asList(56, 54, 58, 50));
        put(58, Arrays.asList(52, 56, 54, 60, 64, 62, 58, 50));
        put(60, Arrays.asList(60, 62, 58, 50));
        put(62, Arrays.asList(60, 64, 62, 58, 50));
        put(64, Arrays.asList(64, 62, 58, 50));
        put(100, Arrays.asList(100, 102, 106, 114));
        put(102, Arrays.asList(100, 104, 102, 106, 114));
        put(104, Arrays.asList(104, 102, 106, 114));
        put(106, Arrays.asList(100, 104, 102, 108, 112, 110, 106, 114));
        put(108, Arrays.asList(108, 110, 106, 114));
        put(110, Arrays.asList(108, 112, 110, 106, 114));
        put(112, Arrays.asList(112, 110, 106, 114));
        put(114, Arrays.asList(100, 104, 102, 108, 112, 110, 106, 116, 120, 118, 124, 128, 126, 122, 114));
        put(116, Arrays.asList(116, 118, 122, 114));
        put(118, Arrays.asList(116, 120, 118, 122, 114));
        put(120, Arrays.asList(120, 118, 122, 114));
        put(122, Arrays.asList(116, 120, 118, 124, 128, 126, 122, 114));
        put(124, Arrays.asList(124, 126, 122, 114));
        put(126, Arrays.asList(124, 128, 126, 122, 114));
        put(128, Arrays.asList(128, 126, 122, 114));
        put(132, Arrays.asList(132, 134));
        put(134, Arrays.asList(132, 136, 134));
        put(136, Arrays.asList(136, 134));
        put(140, Collections.singletonList(140));
        put(149, Arrays.asList(149, 151, 155));
        put(151, Arrays.asList(149, 153, 151, 155));
        put(153, Arrays.asList(153, 151, 155));
        put(155, Arrays.asList(149, 153, 151, 157, 161, 159, 155));
        put(157, Arrays.asList(157, 159, 155));
        put(159, Arrays.asList(157, 161, 159, 155));
        put(161, Arrays.asList(161, 159, 155));
        put(165, Collections.singletonList(165));
    }};

    /**
     * Get frequency from access point
     * @param pAccessPoint Access point
     * @return Frequency
     */
    public int getFrequency(WifiAccessPoint2 pAccessPoint) {
        // Uses the primary frequency when present; otherwise it falls back to the raw frequency.
        return pAccessPoint.getPrimaryFrequency() != null ? pAccessPoint.getPrimaryFrequency() : pAccessPoint.getFrequency();
    }

    /**
     * Retrieve channel number from frequency.
     * @param pFrequency Frequency
     * @return Channel number
     */
    public int getChannelFromFrequency(int pFrequency) {
        // Channel 14 is off the 5 MHz grid. The general formula would give (2484 - 2407) / 5 = 15,
        // so this case must come first.
        if(pFrequency == 2484)
            return 14;

        // Integer division maps 2412 to 1 and 2437 to 6, and truncates off-grid values.
        if(pFrequency < 2484)
            return (pFrequency - 2407) / 5;

        // 5180 / 5 - 1000 = 36. Frequencies between 2484 and 5000 come out negative, e.g. 4920
        // gives -16.
        return pFrequency / 5 - 1000;
    }

    /**
     * This is the inverse of getChannelFromFrequency: 14 gives 2484, 6 gives 6 * 5 + 2407 = 2437,
     * and 36 gives (36 + 1000) * 5 = 5180.
     */
    public int getFrequencyFromChannel(int pChannel) {
        if(pChannel == 14)
            return 2484;

        if(pChannel <= 15)
            return pChannel * 5 + 2407;

        return (pChannel + 1000) * 5;
    }

    /**
     * Retrieve channel number from access point.
     * @param pAccessPoint ACcess point
     * @return Channel number
     */
    public int getChannelNumber(WifiAccessPoint2 pAccessPoint) {
        // Channel of the primary frequency when present, else of the raw frequency.
        return getChannelFromFrequency(getFrequency(pAccessPoint));
    }

    /**
     * Get access point  bandwidth.
     * @param pIndex Index
     * @return channel bandwidth
     */
    public Integer getBandwidthForIndex(Integer pIndex) {

        // A null index gives a null bandwidth rather than an unboxing failure.
        if(pIndex == null) {
            return null;
        }

        // Indices 0 to 3 are the values getSubBandIndex returns; index 4 also maps to 160 MHz, and
        // any other value gives null.
        switch (pIndex) {

            case 1:
                return 40;

            case 2:
                return 80;

            case 3:
            case 4:
                return 160;

            case 0:
                return 20;
            default:
                return null;
        }
    }

    /**
     * Get Primary channel Frequency
     * @param pFrequency Frequency
     * @param pIndex SubBand Index
     * @return primary channel Frequency
     */
    public int getPrimaryChannelFrequency(int pFrequency, int pIndex) {
        int lFrequency = pFrequency;

        // Not a 5 GHZ network, don't care about
        if(pFrequency <= 5000) {
            // All 2.4 GHz frequencies are returned unchanged, and so are the 4.9 GHz ones such as
            // 4920.
            return lFrequency;
        }

        // Retrieve channel from frequency
        int lChannel = getChannelFromFrequency(lFrequency);

        // Tries each block whose overlap list contains the channel and keeps the first block whose
        // centre frequency has the requested index. Entries are visited in HashMap iteration
        // order, not key order. Example: 5180 (channel 36) with index 1 can match 36, 38, 42 or
        // 50. Only 38 (5190) has index 1, so the result is 5190.
        for (Map.Entry<Integer, List<Integer>> entry : overlappingChannels5Ghz.entrySet()) {

            // Get channel and its possible overlapped channels
            Integer key = entry.getKey();

            // This channel owns the original channel.
            if(entry.getValue().contains(lChannel)) {

                // Check its index against the original one
                int lNewFrequency = getFrequencyFromChannel(key);
                // getSubBandIndex can return null, so it is checked before subIndex is unboxed for
                // the comparison with the int pIndex.
                Integer subIndex = getSubBandIndex(lNewFrequency);

                if(subIndex != null && subIndex == pIndex) {
                    lFrequency = lNewFrequency;
                    break;
                }
            }
        }

        // If no block matches, the input frequency comes back unchanged.
        return lFrequency;
    }

    /**
     * Get subband index from access point.
     * @param pFrequency Access point frequency
     * @return Subband index
     */
    public Integer getSubBandIndex(int pFrequency) {

        // 20
        if(pFrequency <= 2484 && pFrequency >= 2412) {
            // Covers 2412 to 2484 inclusive; frequencies below 2412 fall to the switch and return
            // null.
            return 0;
        }

        // Only exact listed frequencies give an index; any other value in the 5 GHz range returns
        // null.
        switch (pFrequency) {

            case 5180:
            case 5200:
            case 5220:
            case 5240:
            case 5260:
            case 5280:
            case 5300:
            case 5320:
            case 5340:
            case 5480:
            case 5500:
            case 5520:
            case 5540:
            case 5560:
            case 5580:
            case 5600:
            case 5620:
            case 5640:
            case 5660:
            case 5680:
            case 5700:
            case 5720:
            case 5745:
            case 5765:
            case 5785:
            case 5805:
            case 5825:
            case 5845:
            case 5865:
                // 20
                return 0;

            // Index 1; 5170 is included here even though is5Ghz returns false for it.
            case 5190:
            case 5230:
            case 5270:
            case 5310:
            case 5510:
            case 5550:
            case 5590:
            case 5630:
            case 5670:
            case 5710:
            case 5755:
            case 5795:
            case 5170:
                // 40
                return 1;

            case 5210:
            case 5290:
            case 5530:
            case 5610:
            case 5690:
            case 5775:
                // 80
                return 2;

            case 5250:
            case 5570:
                // 160
                return 3;

            // Listed 4.9 GHz and low 5 GHz frequencies count as 20 MHz, index 0.
            case 4920:
            case 4940:
            case 4960:
            case 4980:
            case 5040:
            case 5060:
            case 5080:
            case 5160:
                // 20
                return 0;
            default:
                return null;
        }
    }

    /**
     * Compute distance to the AP from its RSSI and frequency.
     * @param pRssi RSSI
     * @param pFrequency Frequency
     * @return computed distance
     */
    public Double computeDistance(double pRssi, double pFrequency) {

        // Stays null for a zero or negative frequency, which also keeps log10 away from
        // non-positive input.
        Double lDistance = null;

        if(pFrequency>0.0){

            // This is the free-space path-loss relation with frequency in MHz and distance in
            // metres, using the absolute RSSI so that -60 and 60 give the same result. Example:
            // RSSI -60 at 2437 gives (27.55 - 67.74 + 60) / 20 ≈ 0.99, so about 9.8 m.
            double exp = (27.55 - (20*Math.log10(pFrequency)) + Math.abs(pRssi))/ 20.0;
            lDistance = Math.pow(10.0, exp);
        }

        return lDistance ;
    }

    /**
     * Check if access point is 5Ghz.
     * @param pWifiAp Access point
     * @return True if AP is 5 GHz, false otherwise.
     */
    public boolean is5Ghz(WifiAccessPoint2 pWifiAp) {
        // The threshold is 5180, so 4.9 GHz frequencies and 5170 count as not 5 GHz.
        return getFrequency(pWifiAp) >= 5180;
    }

    /**
     * Build map of overlapping channel by specifying configuration of Channel 3/11.
     * @param pChannel3setOn40Mhz Channel 3 configuration
     * @param pChannel11setOn40Mhz Channel 11 configuration
     * @return Built map
     */
    public Map<Integer, List<Integer>> buildOverlapMap(final boolean pChannel3setOn40Mhz, final boolean pChannel11setOn40Mhz) {
        // Returns a new map on each call. With both flags false it holds the same lists as
        // overlappingChannels24Ghz, and each flag only widens some entries. The flags are final
        // because the anonymous initializer captures them.
        return new HashMap<Integer, List<Integer>>() {
            {
                put(1, Arrays.asList(1, 2, 3, 4, 5));
                put(2, Arrays.asList(1, 2, 3, 4, 5, 6));

                // With channel 3 at 40 MHz, channel 3 reaches channel 9, and channels 8 and 9 gain
                // channel 3.
                put(3, pChannel3setOn40Mhz ? (Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9))
                        : Arrays.asList(1, 2, 3, 4, 5, 6, 7));

                put(4, Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8));

                // With channel 11 at 40 MHz, channels 5, 6 and 14 gain 11, and channel 11 spans 5
                // to 14.
                put(5, pChannel11setOn40Mhz ? (Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 11))
                        : Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9));

                put(6, pChannel11setOn40Mhz ? (Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9, 10, 11))
                        : Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9, 10));

                put(7, Arrays.asList(3, 4, 5, 6, 7, 8, 9, 10, 11));

                put(8, pChannel3setOn40Mhz ? (Arrays.asList(3, 4, 5, 6, 7, 8, 9, 10, 11, 12))
                        : Arrays.asList(4, 5, 6, 7, 8, 9, 10, 11, 12));

                put(9, pChannel3setOn40Mhz ? (Arrays.asList(3, 5, 6, 7, 8, 9, 10, 11, 12, 13))
                        : Arrays.asList(5, 6, 7, 8, 9, 10, 11, 12, 13));

                put(10, Arrays.asList(6, 7, 8, 9, 10, 11, 12, 13));

                put(11, pChannel11setOn40Mhz ? (Arrays.asList(5, 6, 7, 8, 9, 10, 11, 12, 13, 14))
                        : Arrays.asList(7, 8, 9, 10, 11, 12, 13));

                put(12, Arrays.asList(8, 9, 10, 11, 12, 13, 14));
                put(13, Arrays.asList(9, 10, 11, 12, 13, 14));

                put(14, pChannel11setOn40Mhz ? (Arrays.asList(11, 12, 13, 14))
                        : Arrays.asList(12, 13, 14));
            }
        };
    }
}
