/*
 * Holds one SIM's status, IMSI, operator label, MCC, MNC and MSISDN, set once by the constructor
 * into final fields and read through getters or the public fields.
 */
package app.sim2;

import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;

public class RawSim {

  public final EQSimStatus mSimStatus;
  public final String mImsi;
  public final String mOperatorLabel;
  public final String mMcc;
  public final String mMnc;
  public final String mMsisdn;

  /**
   * No argument is checked, so any of them may be null and is stored as given.
   */
  public RawSim(EQSimStatus simStatus, String imsi, String operatorLabel, String mcc, String mnc, String msisdn)
  {
    mSimStatus = simStatus;
    mImsi = imsi;
    mOperatorLabel = operatorLabel;
    mMcc = mcc;
    mMnc = mnc;
    mMsisdn = msisdn;
  }


  public String getImsi() {
    return mImsi;
  }

  public String getMcc() {
    return mMcc;
  }

  public String getMnc() {
    return mMnc;
  }

  public String getMsisdn() {
    return mMsisdn;
  }


  public String getOperatorLabel() {
    return mOperatorLabel;
  }


  public EQSimStatus getSimStatus() {
    return mSimStatus;
  }

  /**
   * Wraps each string field in single quotes, so a null value prints as 'null', while mSimStatus
   * is printed without quotes.
   */
  @Override
  public String toString() {
    return "RawSim{" +
        "mSimStatus=" + mSimStatus +
        ", mImsi='" + mImsi + '\'' +
        ", mOperatorLabel='" + mOperatorLabel + '\'' +
        ", mMcc='" + mMcc + '\'' +
        ", mMnc='" + mMnc + '\'' +
        ", mMsisdn='" + mMsisdn + '\'' +
        '}';
  }
}
