/*
 * Holds one configured coverage rule: a numeric kind that selects which check evaluate runs, and
 * string parameters read as integer thresholds. evaluate inspects a voice KPI and returns 1, 2 or
 * 3, handing connected and end-of-call checks to the shared VoiceCoverageClassifier. RSSI levels
 * and CALL_DURATION_MAX come from this rule's params, while CAF_MAX_QUALIFY_TIME is read from the
 * coverageRule argument. Wi-Fi and VoLTE event lists are merged into one time-ordered list for the
 * event-based kinds.
 */
package voice.classifier;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import voice.call.VoiceCallEvent;
import voice.kpi.PingScheduler;
import app.log.LogHelper;
import app.voice3.VoiceEventChecker;

public class CoverageRule
{
  public final int kind;
  public final HashMap<String, String> params;
  public final VoiceCoverageClassifier voiceRule;
  
  public CoverageRule(int kind, HashMap<String, String> params, VoiceCoverageClassifier voiceRule)
  {
    this.kind = kind;
    this.params = params;
    this.voiceRule = voiceRule;
  }
  
  public int getKind()
  {
    return this.kind;
  }
  
  public String getParam(String name)
  {
    return this.params.get(name);
  }
  
  /**
   * Gives null when the parameter is absent or not a decimal integer, because Integer.parseInt
   * throws NumberFormatException for null and for text such as "-90dBm"; callers that call
   * intValue() on the result expect the parameter to be set.
   */
  public Integer getIntParam(String name)
  {
    try
    {
      return Integer.valueOf(Integer.parseInt(this.params.get(name)));
    }
    catch (NumberFormatException e) {}
    return null;
  }
  
  /**
   * Only kind 5 on an outgoing call can yield 2, and only when incoming holds none of 1, 2, 3 and
   * outgoing holds neither 1 nor 2. For example, incoming [4] with outgoing [3] gives 2, while
   * outgoing [2] gives 1.
   */
  public int checkCallLists(EQVoiceKpi kpi, ArrayList<Integer> incomingCallList, ArrayList<Integer> outgoingCallList)
  {
    int networkState = 1;
    if ((this.kind == 5) && (kpi.getCallDirection() == EQDirection.OUTGOING.getKey()))
    {
      boolean hasQualifiedCall;
      if ((!incomingCallList.contains(Integer.valueOf(3))) && (!incomingCallList.contains(Integer.valueOf(2))) && (!incomingCallList.contains(Integer.valueOf(1)))) {
        hasQualifiedCall = false;
      } else {
        hasQualifiedCall = true;
      }
      if ((hasQualifiedCall) || (outgoingCallList.contains(Integer.valueOf(2))) || (outgoingCallList.contains(Integer.valueOf(1)))) {
        hasQualifiedCall = true;
      } else {
        hasQualifiedCall = false;
      }
      if (!hasQualifiedCall) {
        networkState = 2;
      }
    }
    return networkState;
  }
  
  /**
   * Prefers the proto RSSI in dBm and falls back to the served signal, truncated toward zero
   * (-97.6 becomes -97); with neither present the result is 0.
   */
  public int getRssi(EQLorviNexPart radioPart)
  {
    int result = 0;
    Integer protoRssiDbm = radioPart.getProtoRssiDbm();
    Float protoServedSignal = radioPart.getProtoServedSignal();
    if (protoRssiDbm != null)
    {
      result = protoRssiDbm.intValue();
    }
    else if (protoServedSignal != null)
    {
      result = protoServedSignal.intValue();
    }
    return result;
  }
  
  /**
   * Kinds not handled in the switch, such as 5 and 7, return 1.
   */
  public int evaluate(CoverageRule coverageRule, EQVoiceKpi kpi, PingScheduler ping, ArrayList<Integer> throughputBinsDown, boolean isConnected, ArrayList<VoiceCallEvent> wifiList, ArrayList<VoiceCallEvent> volteList)
  {
    switch (this.kind)
    {
    case 3: 
      // Any of the three generation checks can match, and each reads its own RSSI threshold
      // parameter.
      if ((is2gWeak(kpi)) || (is3gWeak(kpi)) || (is4gWeak(kpi))) {
        if (!isConnected) {
          return 3;
        }
        return this.voiceRule.checkConnectedState(kpi, coverageRule);
      }
      return 1;
    case 8: 
      // Kind 8 only rewrites the KPI and always returns 1. When the end radio is under coverage
      // but the end bearer generation is unknown while the start one is known, both end technology
      // fields are set to GPRS, so anything reading this KPI afterwards sees a 2G end.
      if (kpi.getRadioInfoEnd().isUnderCoverage())
      {
        EQNetworkGeneration techEnd = kpi.getTechnologyEnd().getTechnologyBearer().getGeneration();
        if ((techEnd == EQNetworkGeneration.UNKNOWN) && (kpi.getTechnologyStart().getTechnologyBearer().getGeneration() != EQNetworkGeneration.UNKNOWN))
        {
          LogHelper.info("V3D-EQ-VOICE-SLM", "Force 2G network in radio end");
          kpi.getTechnologyEnd().setTechnologyBearer(EQNetworkType.GPRS);
          kpi.getRadioInfoEnd().setTechnology(EQNetworkType.GPRS);
        }
      }
      return 1;
    case 1: 
      Integer maxTimeForNetStateCheck = null;
      if (coverageRule != null) {
        maxTimeForNetStateCheck = coverageRule.getIntParam("CAF_MAX_QUALIFY_TIME");
      }
      // Both states are computed even when the start state already decides the result; a start
      // state of 2 takes precedence over the end coverage state.
      int netState = this.voiceRule.checkStartState(kpi, maxTimeForNetStateCheck);
      int coverageState = this.voiceRule.checkEndState(kpi, coverageRule, isConnected);
      LogHelper.verbose("V3D-EQ-VOICE-SLM", "Start Netstate status = " + netState + ", End coverage status = " + coverageState);
      if (netState == 2) {
        return 2;
      }
      return coverageState;
    case 2: 
      // A 3G end bearer qualifies whenever ping is non-null, while a 4G end also needs a
      // successful and degraded ping; other generations give 1.
      if ((ping != null) && ((kpi.getTechnologyEnd().getTechnologyBearer().getGeneration() == EQNetworkGeneration.NORM_3G) || ((kpi.getTechnologyEnd().getTechnologyBearer().getGeneration() == EQNetworkGeneration.NORM_4G) && (ping.hasSuccess()) && (ping.isDegraded()))))
      {
        if (!isConnected) {
          return 3;
        }
        return this.voiceRule.checkConnectedState(kpi, coverageRule);
      }
      return 1;
    case 4: 
      // Matches only when the first downlink throughput bin holds Integer.MAX_VALUE; a null or
      // empty list gives 1.
      if ((kpi != null) && (throughputBinsDown != null) && (throughputBinsDown.size() > 0) && (throughputBinsDown.get(0).intValue() == Integer.MAX_VALUE))
      {
        if (!isConnected) {
          return 3;
        }
        return this.voiceRule.checkConnectedState(kpi, coverageRule);
      }
      return 1;
    case 6: 
      // Gives 2 for a 4G call with no aggregated connected time whose outgoing connected time is
      // strictly between 0 and CALL_DURATION_MAX. With a maximum of 5000, a time of 3000 gives 2,
      // while 0 or 5000 give 1.
      if ((kpi != null) && (kpi.getVoiceKpiPart().getConnectedTimeAgg() <= 0L) && (kpi.getTechnologyEnd().getTechnologyBearer().getGeneration() == EQNetworkGeneration.NORM_4G))
      {
        boolean outConnectedTime = (kpi.getVoiceKpiPart().getOutConnectedTime() > 0L) && (kpi.getVoiceKpiPart().getOutConnectedTime() < getIntParam("CALL_DURATION_MAX").intValue());
        if (outConnectedTime) {
          return 2;
        }
      }
      return 1;
    case 9: 
    {
      // Kinds 9, 10 and 13 all require a Wi-Fi to circuit-switch transition in the merged
      // timeline; 10 also needs an SSID change, and 13 needs VoLTE disabled by the user.
      ArrayList<VoiceCallEvent> sortedCallList = mergeSorted(wifiList, volteList);
      VoiceEventChecker checker = new VoiceEventChecker();
      if (checker.hasWifiToCircuitSwitch(sortedCallList)) {
        return 3;
      }
      return 1;
    }
    case 10: 
    {
      ArrayList<VoiceCallEvent> sortedCallList = mergeSorted(wifiList, volteList);
      VoiceEventChecker checker = new VoiceEventChecker();
      if ((checker.hasWifiToCircuitSwitch(sortedCallList)) && (checker.hasSsidChange(sortedCallList))) {
        return 3;
      }
      return 1;
    }
    case 13: 
    {
      ArrayList<VoiceCallEvent> sortedCallList = mergeSorted(wifiList, volteList);
      VoiceEventChecker checker = new VoiceEventChecker();
      if ((checker.hasWifiToCircuitSwitch(sortedCallList)) && (checker.isVolteDisabledByUser(sortedCallList))) {
        return 3;
      }
      return 1;
    }
    }
    return 1;
  }
  
  /**
   * Sorts a copy in ascending timestamp order and leaves the caller's list untouched;
   * Collections.sort is stable, so events with equal timestamps keep their input order.
   */
  public final ArrayList<VoiceCallEvent> sortByTime(ArrayList<VoiceCallEvent> callEvents)
  {
    ArrayList<VoiceCallEvent> list = new ArrayList<VoiceCallEvent>(callEvents);
    Collections.sort(list, new Comparator<VoiceCallEvent>()
    {
      @Override
      public int compare(VoiceCallEvent lhs, VoiceCallEvent rhs)
      {
        return (int)(lhs.getTimestamp() - rhs.getTimestamp());
      }
    });
    return list;
  }
  
  /**
   * Null lists count as empty. Wi-Fi events are added before VoLTE ones, so on equal timestamps
   * the Wi-Fi event comes first after the stable sort.
   */
  public final ArrayList<VoiceCallEvent> mergeSorted(ArrayList<VoiceCallEvent> wifiList, ArrayList<VoiceCallEvent> volteList)
  {
    ArrayList<VoiceCallEvent> merged = new ArrayList<VoiceCallEvent>();
    if (wifiList != null) {
      merged.addAll(wifiList);
    }
    if (volteList != null) {
      merged.addAll(volteList);
    }
    return sortByTime(merged);
  }
  
  public boolean is2gWeak(EQVoiceKpi kpi)
  {
    // Needs a 2G end bearer, then either the end RSSI or the first radio after hangup at or below
    // 2G_RSSI_LEVEL; with a level of -100, an RSSI of -100 counts as weak.
    return (kpi.getTechnologyEnd().getTechnologyBearer().getGeneration() == EQNetworkGeneration.NORM_2G) && ((kpi.getRadioInfoEnd().getRssiDbm() <= getIntParam("2G_RSSI_LEVEL").intValue()) || ((kpi.getVoiceKpiPart().getFirstRadioAfterHangup() != null) && (kpi.getVoiceKpiPart().getFirstRadioAfterHangup().getRssiDbm() <= getIntParam("2G_RSSI_LEVEL").intValue())));
  }
  
  /**
   * Compares the kind and the contents of the parameter map; the voiceRule reference is not
   * compared.
   */
  public boolean sameAs(CoverageRule rule)
  {
    return (this.kind == rule.kind) && (this.params.equals(rule.params));
  }
  
  public boolean is3gWeak(EQVoiceKpi kpi)
  {
    // Here the after-hangup RSSI test stands on its own: it matches whatever the end bearer
    // generation is, unlike in is2gWeak.
    return ((kpi.getTechnologyEnd().getTechnologyBearer().getGeneration() == EQNetworkGeneration.NORM_3G) && (kpi.getRadioInfoEnd().getRssiDbm() <= getIntParam("3G_RSSI_LEVEL").intValue())) || ((kpi.getVoiceKpiPart().getFirstRadioAfterHangup() != null) && (kpi.getVoiceKpiPart().getFirstRadioAfterHangup().getRssiDbm() <= getIntParam("3G_RSSI_LEVEL").intValue()));
  }
  
  public boolean is4gWeak(EQVoiceKpi kpi)
  {
    // Has the same shape as is3gWeak but reads both readings through getRssi, so a missing reading
    // counts as 0 and is weak only if 4G_RSSI_LEVEL is 0 or above.
    return ((kpi.getTechnologyEnd().getTechnologyBearer().getGeneration() == EQNetworkGeneration.NORM_4G) && (getRssi(kpi.getRadioInfoEnd()) <= getIntParam("4G_RSSI_LEVEL").intValue())) || ((kpi.getVoiceKpiPart().getFirstRadioAfterHangup() != null) && (getRssi(kpi.getVoiceKpiPart().getFirstRadioAfterHangup()) <= getIntParam("4G_RSSI_LEVEL").intValue()));
  }
}
