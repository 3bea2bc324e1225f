/*
 * Holds the call-state checks that CoverageRule.evaluate hands off to, each returning 1, 2 or 3.
 * checkEndState falls back to checkConnectedState when the call connected but coverage at the end
 * was lacking.
 */
package voice.classifier;

import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.kpi.part.EQVoiceKpiPart;

import app.log.LogHelper;

public class VoiceCoverageClassifier
{
  /**
   * Only outgoing calls can give 2. They need no coverage at start, no aggregated connected time,
   * and a session time within the limit; a null limit means no time bound here.
   */
  public int checkStartState(EQVoiceKpi kpi, Integer maxTimeForNetStateCheck)
  {
    if (kpi.getVoiceKpiPart().getDirection().intValue() == EQDirection.OUTGOING.getKey())
    {
      boolean hasNoCoverageInRadioStart = !kpi.getRadioInfoStart().isUnderCoverage();
      if ((hasNoCoverageInRadioStart) && (kpi.getVoiceKpiPart().getConnectedTimeAgg() == 0L)
          && ((maxTimeForNetStateCheck == null) || (kpi.getSessionTime() <= maxTimeForNetStateCheck.intValue()))) {
        return 2;
      }
    }
    return 1;
  }
  
  /**
   * Gives 2 only for an outgoing call with no connected time whose session time is within
   * CAF_MAX_QUALIFY_TIME. Unlike checkStartState, a null rule or limit never yields 2, so the
   * result is 3.
   */
  public int checkConnectedState(EQVoiceKpi kpi, CoverageRule rule)
  {
    if (kpi.getVoiceKpiPart().getDirection().intValue() == EQDirection.OUTGOING.getKey())
    {
      if (rule != null)
      {
        LogHelper.info("V3D-EQ-VOICE-SLM", "CAF_MAX_QUALIFY_TIME = " + rule.getIntParam("CAF_MAX_QUALIFY_TIME"));
        Integer maxTimeForNetStateCheck = rule.getIntParam("CAF_MAX_QUALIFY_TIME");
        
        boolean isZeroConnectedTime = kpi.getVoiceKpiPart().getConnectedTimeAgg() == 0L;
        boolean checkMaxTime = (maxTimeForNetStateCheck != null) && (kpi.getSessionTime() <= maxTimeForNetStateCheck.intValue());
        if ((isZeroConnectedTime) && (checkMaxTime)) {
          return 2;
        }
      }
    }
    return 3;
  }
  
  public int checkEndState(EQVoiceKpi kpi, CoverageRule rule, boolean isConnected)
  {
    // Returns 1 when the end radio is under coverage and the first radio after hangup does not
    // show coverage lost.
    if ((kpi.getRadioInfoEnd().isUnderCoverage()) && (!hasNoCoverageAfterHangup(kpi.getVoiceKpiPart()))) {
      return 1;
    }
    if (!isConnected) {
      return 3;
    }
    return checkConnectedState(kpi, rule);
  }
  
  public final boolean hasNoCoverageAfterHangup(EQVoiceKpiPart part)
  {
    // A null part or a missing after-hangup radio counts as coverage kept.
    return (part != null) && (part.getFirstRadioAfterHangup() != null) && (!part.getFirstRadioAfterHangup().isUnderCoverage());
  }
}
