package simcard;

import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;

/**
 * What the SIM identity pipeline read of one SIM: its state, operator label, MCC and MNC, IMSI
 * and MSISDN (each null when unknown or not allowed).
 */
public class SimCardInfo {

    public final EQSimStatus state;
    public final String operatorLabel;
    public final String mcc;
    public final String mnc;
    public final String imsi;
    public final String msisdn;

    public SimCardInfo(EQSimStatus state, String operatorLabel, String mcc, String mnc, String imsi, String msisdn) {
        this.state = state;
        this.operatorLabel = operatorLabel;
        this.mcc = mcc;
        this.mnc = mnc;
        this.imsi = imsi;
        this.msisdn = msisdn;
    }

    public EQSimStatus getState() {
        return state;
    }

    public String getOperatorLabel() {
        return operatorLabel;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMsisdn() {
        return msisdn;
    }

    @Override
    public String toString() {
        return "SimCardInfo{state=" + state + ", operator=" + operatorLabel + ", mcc=" + mcc + ", mnc=" + mnc + "}";
    }
}
