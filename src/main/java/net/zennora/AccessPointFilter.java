/*
 * Analyses the stored scan results around one access point. Results are split by band,
 * deduplicated by full BSSID or by middle four octets, stripped of the current router, and turned
 * into AccessPoint objects whose channel sets say which channels each neighbour covers. Channel
 * maps built from them feed the free-channel counts and pickBestChannel, while the conflict
 * finders list overlapping routers from other devices and findMaxSignalLevel takes their strongest
 * signal. Each query calls scanResultStore.getResults when it runs, so answers follow the last
 * saved scan.
 */
package net.zennora;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import com.v3d.zalveren.internal.provider.impl.wifi.WiFiChannels;
import com.v3d.zalveren.internal.utils.WiFiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Filter an accesspoint
 */
public class AccessPointFilter {

  /**
   * Source of every scan list read here; each method calls getResults when it runs.
   */
  public final ScanResultStore scanResultStore;
  public final WiFiUtils wifiUtils;
  /**
   * Only unquoteSsid reads it; above 17 it strips SSID quotes.
   */
  public final int sdkVersion;

  public AccessPointFilter(ScanResultStore scanResultStore, WiFiUtils wifiUtils, int sdkVersion) {
    this.scanResultStore = scanResultStore;
    this.wifiUtils = wifiUtils;
    this.sdkVersion = sdkVersion;
  }

  /**
   * Counts channels in the 5 GHz map with no neighbouring router; only channels matching the
   * current point's width value are in that map, so others never count.
   */
  public int countFreeChannels(
      WifiAccessPoint2 current,
      Set<Integer> scanChannels
  ) {
    List<Integer> empty = new ArrayList<>();
    for (Map.Entry<Integer, List<WifiAccessPoint2>> entry :
        mapChannelsTo5GHz(current, scanResultStore.getResults(), scanChannels).entrySet()) {
      if (entry.getValue().isEmpty()) {
        empty.add(entry.getKey());
      }
    }
    return empty.size();
  }

  /**
   * Same count over the non-5 GHz map built from WiFiChannels.channels.
   */
  public Integer countFreeDefaultChannels(WifiAccessPoint2 current) {
    List<Integer> empty = new ArrayList<>();
    for (Map.Entry<Integer, List<WifiAccessPoint2>> entry :
        mapChannelsTo2GHz(current, scanResultStore.getResults(), WiFiChannels.channels).entrySet()) {
      if (entry.getValue().isEmpty()) {
        empty.add(entry.getKey());
      }
    }
    return empty.size();
  }

  /**
   * Builds channel to neighbour lists for 5 GHz: dedupe by exact BSSID, drop the current router,
   * create empty lists for width-matching channels, then add each neighbour under every channel it
   * covers.
   */
  public final Map<Integer, List<WifiAccessPoint2>> mapChannelsTo5GHz(
      WifiAccessPoint2 scanResult,
      List<WifiAccessPoint2> accessPoints,
      Set<Integer> scanChannels) {
    // Keep only 5 GHz access points, one per BSSID
    List<WifiAccessPoint2> dedupedAccessPoints = dedupe5GHz(accessPoints, false);
    // Remove access points from this router
    String baseBssid = extractMiddleOctets(scanResult.getBssid());
    // Routers match when their middle four octets agree; if the current BSSID is not a well-formed
    // address nothing is removed. The current point itself also drops out here.
    Iterator<WifiAccessPoint2> iterator = dedupedAccessPoints.iterator();
    while (iterator.hasNext()) {
      WifiAccessPoint2 next = iterator.next();
      if (baseBssid != null && baseBssid.equalsIgnoreCase(extractMiddleOctets(next.getBssid()))) {
        iterator.remove();
      }
    }

    // Map all used channels to initially empty map of channels
    Map<Integer, List<WifiAccessPoint2>> channelMap = createChannelMap(scanResult, scanChannels);

    // Loop through all routers nearby and map them to all channels known to be affected
    for (WifiAccessPoint2 otherScanResult : dedupedAccessPoints) {
      // scanChannels is passed through, so a neighbour whose own channel is outside it gets no
      // channels and lands in no list.
      AccessPoint accessPoint5GHz = toAccessPoint5GHz(otherScanResult, scanChannels);
      if (accessPoint5GHz != null) {
        for (Integer channelNumber : accessPoint5GHz.getChannels()) {
          List<WifiAccessPoint2> mappedAccessPoints = channelMap.get(channelNumber);
          // Channels the neighbour covers but that have no key, because of width or scan set, are
          // skipped.
          if (mappedAccessPoints != null) {
            // add the router to that channel
            mappedAccessPoints.add(otherScanResult);
          }
        }
      }
    }

    return channelMap;
  }

  /**
   * Lists non-5 GHz routers from other devices whose channel sets include the current point's
   * channel.
   */
  public final List<WifiAccessPoint2> findConflicting2GHz(WifiAccessPoint2 scanResult,
      Set<Integer> channels) {

    List<WifiAccessPoint2> conflicting = new ArrayList<>();

    Integer maxChannelWidth = scanResult.getBandwidth();
    // A null width yields an empty list before any conversion.
    if (maxChannelWidth == null) return conflicting;

    WifiAccessPoint24Ghz current = toAccessPoint2GHz(scanResult, channels);
    if (current == null) return conflicting;

    // Candidates are stored non-5 GHz results, one per middle-octet key, limited to the given
    // channels.
    List<WifiAccessPoint24Ghz> accessPoints2GHz = getAccessPoints2GHz(channels);

    for (WifiAccessPoint24Ghz otherAp : accessPoints2GHz) {

      if (!otherAp.getChannels().contains(current.getChannelNumber())) continue;

      WifiAccessPoint2 otherScanResult = otherAp.getScanResult();
      String otherBssid = otherScanResult.getBssid();
      // A candidate counts only when its BSSID is well formed and its middle octets differ from
      // the current point's.
      if(hasDifferentSsid(scanResult, otherBssid)){
        if(conflicting.isEmpty()){
          conflicting.add(otherScanResult);
        }else{
          // Iterates a copy because conflicting grows inside the loop; the candidate is added once
          // if it differs from at least one entry already collected.
          List<WifiAccessPoint2> conflictingCopy = new ArrayList<>(conflicting);
          for (WifiAccessPoint2 conflictingScanResult : conflictingCopy) {
            if(hasDifferentSsid(conflictingScanResult, otherBssid)){
              if(!conflicting.contains(otherScanResult)) conflicting.add(otherScanResult);
            }
          }
        }
      }

    }

    accessPoints2GHz.remove(current);

    return conflicting;
  }

  /**
   * True when some stored result has a different full BSSID (ignoring case) but the same middle
   * four octets, e.g. AA:11:22:33:44:01 and AA:11:22:33:44:02; false for a malformed BSSID.
   */
  public boolean hasSimilarBssid(WifiAccessPoint2 wifiAccessPoint2) {
    String currentBssid = wifiAccessPoint2.getBssid();
    String currentBaseBssid = extractMiddleOctets(currentBssid);
    if (currentBaseBssid == null) {
      return false;
    }
    for (WifiAccessPoint2 scanResult : scanResultStore.getResults()) {
      String otherBaseBssid = extractMiddleOctets(scanResult.getBssid());
      if(currentBssid != null
          && !currentBssid.equalsIgnoreCase(scanResult.getBssid())
          && currentBaseBssid.equalsIgnoreCase(otherBaseBssid)){
        return true;
      }
    }
    return false;
  }

  /**
   * Same search as findConflicting2GHz over 5 GHz results; a neighbour covers the current channel
   * only if its own channel is in channels and its overlap list contains the current channel.
   */
  public final List<WifiAccessPoint2> findConflicting5GHz(WifiAccessPoint2 scanResult,
      Set<Integer> channels) {

    List<WifiAccessPoint2> conflicting = new ArrayList<>();

    Integer maxChannelWidth = scanResult.getBandwidth();
    if (maxChannelWidth == null) return conflicting;

    AccessPoint5GHz current = toAccessPoint5GHz(scanResult, channels);
    if (current == null) return conflicting;

    List<AccessPoint5GHz> accessPoints5GHz = getAccessPoints5GHz(channels);

    for (AccessPoint5GHz otherAp : accessPoints5GHz) {
      if (!otherAp.getChannels().contains(current.getChannelNumber())) continue;

      WifiAccessPoint2 otherScanResult = otherAp.getScanResult();
      String otherBssid = otherScanResult.getBssid();
      if(hasDifferentSsid(scanResult, otherBssid)){
          if(conflicting.isEmpty()){
            conflicting.add(otherScanResult);
          }else{
            List<WifiAccessPoint2> conflictingCopy = new ArrayList<>(conflicting);
            for (WifiAccessPoint2 conflictingScanResult : conflictingCopy) {
              if(hasDifferentSsid(conflictingScanResult, otherBssid)){
                if(!conflicting.contains(otherScanResult)) conflicting.add(otherScanResult);
              }
            }
          }
      }

  }

    accessPoints5GHz.remove(current);

    return conflicting;
  }

  /**
   * Returns null when the scan result has no width value; otherwise the channel is derived from
   * wifiUtils' frequency, not read from the scan result.
   */
  public final WifiAccessPoint24Ghz toAccessPoint2GHz(WifiAccessPoint2 scanResult,
      Set<Integer> channels) {

    Integer maxChannelWidth = scanResult.getBandwidth();
    if (maxChannelWidth == null) return null;

    int frequency = wifiUtils.getFrequency(scanResult);
    int channel = wifiUtils.getChannelFromFrequency(frequency);

    return new WifiAccessPoint24Ghz(
        scanResult,
        maxChannelWidth,
        channel,
        scanResult.getSignalLevel(),
        frequency,
        scanResult.getBssid(),
        scanResult.getSsid(),
        channels
    );
  }

  /**
   * Mirror of toAccessPoint2GHz; with channels passed on, the point's channel set stays empty
   * unless its own channel is in it.
   */
  public final AccessPoint5GHz toAccessPoint5GHz(WifiAccessPoint2 scanResult,
      Set<Integer> channels) {

    Integer maxChannelWidth = scanResult.getBandwidth();
    if (maxChannelWidth == null) return null;

    int frequency = wifiUtils.getFrequency(scanResult);
    int channel = wifiUtils.getChannelFromFrequency(frequency);

    return new AccessPoint5GHz(
        scanResult,
        maxChannelWidth,
        channel,
        scanResult.getSignalLevel(),
        frequency,
        scanResult.getBssid(),
        scanResult.getSsid(),
        channels
    );
  }

  /**
   * Pick the channel, and the router within that channel, that has the least congestion.
   * @return first -> channel, second -> router
   */
  public Pair<Integer, WifiAccessPoint2> findBestChannel(
      WifiAccessPoint2 currentScanResult,
      List<WifiAccessPoint2> scanR,
      Set<Integer> scanChannels
  ) {
    // Uses the 5 GHz map, so only 5 GHz neighbours and channels matching the current width value
    // are considered.
    return pickBestChannel(
        currentScanResult,
        mapChannelsTo5GHz(currentScanResult, scanR, scanChannels)
    );
  }

  /**
   * Stays on the current channel if it is a key with no neighbours; otherwise the first empty
   * channel in map order wins, and failing that the weakest neighbour relative to the current
   * signal decides.
   */
  public final Pair<Integer, WifiAccessPoint2> pickBestChannel(
      WifiAccessPoint2 currentScanResult,
      Map<Integer, List<WifiAccessPoint2>> channelMap
  ) {
    int currentChannel = wifiUtils.getChannelNumber(currentScanResult);
    List<WifiAccessPoint2> currentAps = channelMap.get(currentChannel);
    if (currentAps != null && currentAps.isEmpty()) {
      return new Pair<>(currentChannel, null);
    }
    // Choose cleanest channel
    Integer minSnrDiff = null;
    WifiAccessPoint2 leastRssiOverlappingRouter = null;
    for (Map.Entry<Integer, List<WifiAccessPoint2>> channelEntry : channelMap.entrySet()) {
      List<WifiAccessPoint2> channelValue = channelEntry.getValue();
      if (channelValue.isEmpty()) {
        // Returns at once, so a later empty channel is never considered; maps from
        // createChannelMap keep scanChannels order.
        return new Pair<>(channelEntry.getKey(), null);
      } else {
        // Find least powerful router in channel and compare to rssi of the current lowest
        for (WifiAccessPoint2 currentOverlappingRouter : channelValue) {
          // Largest difference means weakest neighbour: current -50 against -60 and -80 gives 10
          // and 30, so the -80 router is kept; ties keep the earlier one.
          int snrDiff = currentScanResult.getSignalLevel() - currentOverlappingRouter.getSignalLevel();
          if (minSnrDiff == null || snrDiff > minSnrDiff) {
            minSnrDiff = snrDiff;
            leastRssiOverlappingRouter = currentOverlappingRouter;
          }
        }
      }
    }
    // The returned channel is the router's own channel, which may differ from the map key it was
    // listed under; an empty map returns the current channel and null.
    return new Pair<>((leastRssiOverlappingRouter != null)
        ? wifiUtils.getChannelNumber(leastRssiOverlappingRouter)
        : currentChannel, leastRssiOverlappingRouter);
  }

  /**
   * Matches by exact, case-sensitive BSSID and SSID after unquoting; with no match the snapshot's
   * own frequency channel is used.
   */
  public Integer findChannelOf(WifiStateReader.WifiSnapshot snapshot) {
    // Look up the scan result of the connected access point
    for (WifiAccessPoint2 scanResult : scanResultStore.getResults()) {
      if (scanResult.getBssid().equals(snapshot.getBssid()) && scanResult.getSsid().equals(this.unquoteSsid(snapshot.getSsid()))) {
        // Returns the channel number of the match.
        return wifiUtils.getChannelNumber(scanResult);
      }
    }
    return snapshot.getFrequencyChannel();
  }

  public Integer findMaxSignalLevel(WifiAccessPoint2 currentAp, Set<Integer> channels, Set<Integer> scanChannels) {

    Integer signalLevel = null;
    // The 5 GHz branch uses scanChannels for both the conflict search and the filter, while the
    // other branch uses channels; returns null when no neighbour qualifies.
    if( wifiUtils.is5Ghz(currentAp) ){

      List<WifiAccessPoint2> considered5GHz = findConflicting5GHz(currentAp, scanChannels);
      for (WifiAccessPoint2 conflicting5GHz : considered5GHz) {
        if(scanChannels.contains(wifiUtils.getChannelNumber(conflicting5GHz)) ){
          // The first match seeds signalLevel; later ones replace it only when stronger.
          if( signalLevel == null ){
            signalLevel = conflicting5GHz.getSignalLevel();
          }
          if(conflicting5GHz.getSignalLevel() > signalLevel){
            signalLevel = conflicting5GHz.getSignalLevel();
          }
        }
      }

    }else{

      List<WifiAccessPoint2> considered = findConflicting2GHz(currentAp, channels);
      for (WifiAccessPoint2 scanResult : considered) {

        // Only neighbours on exactly the current frequency and channel, from a different device,
        // count toward the maximum.
        if(scanResult.getFrequency() != currentAp.getFrequency()) continue;

        if(wifiUtils.getChannelFromFrequency(currentAp.getFrequency()) != wifiUtils.getChannelFromFrequency(scanResult.getFrequency())) continue;

        if(!hasDifferentSsid(currentAp, scanResult.getBssid())) continue;

        if( signalLevel == null ){
          signalLevel = scanResult.getSignalLevel();
        }
        if(scanResult.getSignalLevel() > signalLevel){
          signalLevel = scanResult.getSignalLevel();
        }
      }
    }
    return signalLevel;
  }

  /**
   * Above SDK 17 a quoted SSID loses its quotes, "Home" becoming Home, and an unquoted or null one
   * becomes null; at 17 or below it is returned as is.
   */
  public String unquoteSsid(String ssid) {
    if (sdkVersion > 17) ssid = (ssid == null
        || !ssid.startsWith("\"")
        || !ssid.endsWith("\"")) ? null : ssid.substring(1, ssid.length() - 1);
    return ssid;
  }

  public List<WifiAccessPoint2> filterByMinSignal(List<WifiAccessPoint2> networks, int minSignalLevel, int minSignalLevel5Ghz) {
    List<WifiAccessPoint2> filteredNetworks = new ArrayList<>();
    for (WifiAccessPoint2 network : networks) {
      int minSignal = wifiUtils.is5Ghz(network) ? minSignalLevel5Ghz : minSignalLevel;
      // Keeps a network when its signal reaches the band's threshold: -70 passes -75 but -80 does
      // not.
      if(network.getSignalLevel() >= minSignal ) filteredNetworks.add(network);
    }
    return filteredNetworks;
  }

  /**
   * Keeps routers whose SSID equals the current one ignoring case but whose middle octets differ,
   * the first per middle-octet key, in HashMap order; returns empty if the current BSSID is
   * malformed.
   */
  public List<WifiAccessPoint2> filterOtherSsids(List<WifiAccessPoint2> results, WifiAccessPoint2 current) {
    //  collect other routers broadcasting the same SSID, one per base BSSID
    String ssid = current.getSsid();
    String currentBaseBssid = extractMiddleOctets(current.getBssid());
    Map<String, WifiAccessPoint2> bssids = new HashMap<>();
    if(currentBaseBssid != null){
      for (WifiAccessPoint2 scanResult : results) {
        String otherBaseBssid = extractMiddleOctets(scanResult.getBssid());
        // Malformed BSSIDs share the null key, so at most one of them is kept.
        if(!currentBaseBssid.equalsIgnoreCase(otherBaseBssid)
            && !bssids.containsKey(otherBaseBssid)
            && scanResult.getSsid().equalsIgnoreCase(ssid)){
          bssids.put(otherBaseBssid, scanResult);
        }
      }
    }
    return new ArrayList<>(bssids.values());
  }

  public List<WifiAccessPoint2> filterNearbySignal(List<WifiAccessPoint2> results,
      WifiAccessPoint2 current, int minSignalLevel, int minSignalLevel5Ghz) {
    List<WifiAccessPoint2> nearby = new ArrayList<>();
    for (WifiAccessPoint2 wifiAccessPoint2 : results) {
      int minSignal = wifiUtils.is5Ghz(wifiAccessPoint2) ? minSignalLevel5Ghz : minSignalLevel;
      // A network is nearby when it is at most minSignal weaker than current: current -50 with
      // threshold 10 keeps -58 (difference 8) and drops -65 (15); stronger networks pass for any
      // threshold of zero or more.
      int singalLevelDiff = current.getSignalLevel() - wifiAccessPoint2.getSignalLevel();
      if(singalLevelDiff <= minSignal) nearby.add(wifiAccessPoint2);
    }
    return nearby;
  }

  /**
   * Key is the full BSSID, or its middle octets when matchFuzzyBssid is set; the first 5 GHz entry
   * per key wins, and the output follows HashMap order, not input order.
   */
  public List<WifiAccessPoint2> dedupe5GHz(List<WifiAccessPoint2> wifiAccessPoints, boolean matchFuzzyBssid) {
    // Keep one 5 GHz access point per BSSID
    Map<String, WifiAccessPoint2> dedupedBssids5GHz = new HashMap<>();
    for (WifiAccessPoint2 wifiAccessPoint2 : wifiAccessPoints) {
      String bssid = wifiAccessPoint2.getBssid();
      // With fuzzy matching every malformed BSSID maps to null, so they collapse into one entry.
      if(matchFuzzyBssid) bssid = extractMiddleOctets(bssid);

      if (wifiUtils.is5Ghz(wifiAccessPoint2)
            && !dedupedBssids5GHz.containsKey(bssid)) {
        dedupedBssids5GHz.put(bssid, wifiAccessPoint2);
      }
    }
    return new ArrayList<>(dedupedBssids5GHz.values());
  }

  /**
   * Same as dedupe5GHz but keeps only entries that are not 5 GHz.
   */
  public List<WifiAccessPoint2> dedupeNon5GHz(List<WifiAccessPoint2> wifiAccessPoints, boolean matchFuzzyBssid) {
    // Keep one non-5 GHz access point per BSSID
    Map<String, WifiAccessPoint2> dedupedBssids2GHz = new HashMap<>();
    for (WifiAccessPoint2 wifiAccessPoint2 : wifiAccessPoints) {
      String bssid = wifiAccessPoint2.getBssid();
      if(matchFuzzyBssid) bssid = extractMiddleOctets(bssid);

      if (!wifiUtils.is5Ghz(wifiAccessPoint2)
          && !dedupedBssids2GHz.containsKey(bssid)) {
        dedupedBssids2GHz.put(bssid, wifiAccessPoint2);
      }
    }
    return new ArrayList<>(dedupedBssids2GHz.values());
  }

  public final List<WifiAccessPoint24Ghz> getAccessPoints2GHz(Set<Integer> channels) {
    List<WifiAccessPoint24Ghz> accessPoints = new ArrayList<>();
    Map<Integer, WifiAccessPoint24Ghz> overlapping = new HashMap<>();
    // Uses fuzzy dedupe, so one entry per router's middle octets.
    for (WifiAccessPoint2 scanResult : getDedupedResults(true)) {
      int frequency = wifiUtils.getFrequency(scanResult);
      int channelNumber = wifiUtils.getChannelFromFrequency(frequency);
      if(channels.contains(channelNumber)){
        WifiAccessPoint24Ghz accessPoint = toAccessPoint2GHz(scanResult, channels);
        if(accessPoint != null) {
          accessPoints.add(accessPoint);
          // Points on channels 3 or 11 whose width value is 1 are recorded, the last one per
          // channel winning, for the pass below.
          if (channelNumber == 3 || channelNumber == 11) {
            if (accessPoint.getBandwidth() == 1) {
              overlapping.put(channelNumber, accessPoint);
            }
          }
        }
      }
    }
    // Runs only after every point is built so each update sees the complete overlapping map.
    for (WifiAccessPoint24Ghz accessPoint : accessPoints) {
      accessPoint.updateChannels(overlapping);
    }
    return accessPoints;
  }

  public final List<AccessPoint5GHz> getAccessPoints5GHz(Set<Integer> channels) {
    List<AccessPoint5GHz> accessPoints = new ArrayList<>();
    // Fuzzy 5 GHz dedupe, then the same channel filter without the overlap pass.
    for (WifiAccessPoint2 scanResult : getDeduped5GHzResults(true)) {
      int frequency = wifiUtils.getFrequency(scanResult);
      if(channels.contains(wifiUtils.getChannelFromFrequency(frequency))){
        AccessPoint5GHz accessPoint = toAccessPoint5GHz(scanResult, channels);
        if(accessPoint != null) {
          accessPoints.add(accessPoint);
        }
      }
    }
    return accessPoints;
  }

  public List<WifiAccessPoint2> getDeduped5GHzResults(boolean matchFuzzyBssid) {
    return dedupe5GHz(scanResultStore.getResults(), matchFuzzyBssid);
  }

  public List<WifiAccessPoint2> getDedupedResults(boolean matchFuzzyBssid){
    return dedupeNon5GHz(scanResultStore.getResults(), matchFuzzyBssid);
  }

  /**
   * Creates empty lists, in scanChannels order, for each channel whose sub-band index of its
   * frequency equals the scan result's width value; a null width gives an empty map.
   */
  @SuppressLint("UseSparseArrays")
  public Map<Integer, List<WifiAccessPoint2>> createChannelMap(WifiAccessPoint2 scanResult, Set<Integer> scanChannels) {

    Integer maxChannelWidth = scanResult.getBandwidth();
    Map<Integer, List<WifiAccessPoint2>> channelMap = new LinkedHashMap<>();

    if (maxChannelWidth == null) return channelMap;

    for (Integer channel : scanChannels) {
      int accessPointChannelWidth = wifiUtils.getSubBandIndex(wifiUtils.getFrequencyFromChannel(channel));
      if (maxChannelWidth.equals(accessPointChannelWidth)) {
        channelMap.put(channel, new ArrayList<WifiAccessPoint2>());
      }
    }

    return channelMap;
  }

  /**
   * Find the strongest router in the list other than the given one.
   */
  public WifiAccessPoint2 findStrongestOther(WifiAccessPoint2 currentAp,
      List<WifiAccessPoint2> otherSsidResults) {
    // Works on a copy so the caller's list keeps currentAp; remove drops only the first entry
    // equal to it.
    List<WifiAccessPoint2> results = new ArrayList<>(otherSsidResults);
    results.remove(currentAp);
    WifiAccessPoint2 max = null;
    for (WifiAccessPoint2 result : results) {
      // Strict comparison keeps the earlier of two equal signals; an empty list returns null.
      if(max == null
          || result.getSignalLevel() > max.getSignalLevel()) max = result;
    }
    return max;
  }

  /**
   * Compares the middle octets of the two BSSIDs; false when the other BSSID is malformed, true
   * when only the current one is.
   */
  public boolean hasDifferentSsid(WifiAccessPoint2 currentAp, String otherBssid) {
    String otherMiddleOctets = extractMiddleOctets(otherBssid);
    return otherMiddleOctets != null
        && !otherMiddleOctets.equals(extractMiddleOctets(currentAp.getBssid()));
  }

  /**
   * Same choice as findBestChannel but over the non-5 GHz map of WiFiChannels.channels.
   */
  public Pair<Integer, WifiAccessPoint2> pickBestChannelDefault(
      WifiAccessPoint2 currentScanResult
  ) {
    // Map the channel to the routers that are on the same channel
    Map<Integer, List<WifiAccessPoint2>> channelMap = mapChannelsTo2GHz(
        currentScanResult,
        scanResultStore.getResults(),
        WiFiChannels.channels);
    return pickBestChannel(currentScanResult, channelMap);
  }

  public Pair<Integer, WifiAccessPoint2> findBestChannelInSet(WifiAccessPoint2 scanResult, Set<Integer> channels) {
    return findBestChannel(scanResult, scanResultStore.getResults(), channels);
  }

  /**
   * Mirror of mapChannelsTo5GHz for non-5 GHz results, with exact-BSSID dedupe and
   * toAccessPoint2GHz deciding which channels each neighbour covers.
   */
  public final Map<Integer, List<WifiAccessPoint2>> mapChannelsTo2GHz(
      WifiAccessPoint2 scanResult,
      List<WifiAccessPoint2> accessPoints,
      Set<Integer> scanChannels) {

    //  Keep only non-5 GHz access points, one per BSSID
    List<WifiAccessPoint2> dedupedAccessPoints = dedupeNon5GHz(accessPoints, false);

    // Remove access points from this router
    String baseBssid = extractMiddleOctets(scanResult.getBssid());
    Iterator<WifiAccessPoint2> iterator = dedupedAccessPoints.iterator();
    while (iterator.hasNext()) {
      WifiAccessPoint2 next = iterator.next();
      if (baseBssid != null && baseBssid.equalsIgnoreCase(extractMiddleOctets(next.getBssid()))) {
        iterator.remove();
      }
    }

    // Map all used channels to initially empty map of channels
    Map<Integer, List<WifiAccessPoint2>> channelMap = createChannelMap(scanResult, scanChannels);

    // Loop through all routers nearby and map them to all channels known to be affected
    for (WifiAccessPoint2 otherScanResult : dedupedAccessPoints) {
      // Unlike getAccessPoints2GHz, no updateChannels pass runs on these points.
      AccessPoint accessPoint2 = toAccessPoint2GHz(otherScanResult, scanChannels);
      if (accessPoint2 != null) {
        for (Integer channelNumber : accessPoint2.getChannels()) {
          List<WifiAccessPoint2> mappedAccessPoints = channelMap.get(channelNumber);
          if (mappedAccessPoints != null) {
            // add the router to that channel
            mappedAccessPoints.add(otherScanResult);
          }
        }
      }
    }

    return channelMap;
  }

  /**
   * Unlike findChannelOf, matches SSID and BSSID ignoring case; returns null when nothing matches.
   */
  public WifiAccessPoint2 findScanResult(WifiStateReader.WifiSnapshot snapshot) {
    for (WifiAccessPoint2 scanResult : scanResultStore.getResults()) {
      if (scanResult.getSsid().equalsIgnoreCase(unquoteSsid(snapshot.getSsid()))
          && scanResult.getBssid().equalsIgnoreCase(snapshot.getBssid())) {
        return scanResult;
      }
    }
    return null;
  }

  /**
   * Exact-BSSID dedupe, so several radios of one router stay separate.
   */
  public List<WifiAccessPoint2> get5GHzResults(){
    return getDeduped5GHzResults(false);
  }

  public List<WifiAccessPoint2> getOtherSsidResults(WifiAccessPoint2 current){
    return filterOtherSsids(scanResultStore.getResults(), current);
  }

  public List<WifiAccessPoint2> getResults(){
    return getDedupedResults(false);
  }

  /**
   * 5 GHz points are checked against channels, others against scanChannels.
   */
  public List<WifiAccessPoint2> findConflicting(WifiAccessPoint2 wifiAccessPoint2,
      Set<Integer> channels, Set<Integer> scanChannels) {
    if( wifiUtils.is5Ghz(wifiAccessPoint2) ){
      return findConflicting5GHz(wifiAccessPoint2, channels);
    }else{
      return findConflicting2GHz(wifiAccessPoint2, scanChannels);
    }
  }

  /**
   * Requires six colon-separated two-digit hex octets and returns octets two to five:
   * AA:BB:CC:DD:EE:FF gives BB:CC:DD:EE. Anything else, dash separators included, gives null, and
   * addresses differing only in the first or last octet compare as one router.
   */
  public String extractMiddleOctets(String bssid) {
    if (bssid != null) {
      Pattern pattern = Pattern.compile("^[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}$");
      Matcher matcher = pattern.matcher(bssid);
      if (matcher.matches()) return TextUtils.join(":", Arrays.copyOfRange(bssid.split(":"), 1, 5));
    }
    return null;
  }

}
