/*
 * Copies a SIM's status, subscription id, slot, operator label, IMSI, MSISDN, data, voice and
 * message preferences and MCC/MNC into an EQSimKpiPart and returns that same part; a null SIM
 * leaves the part untouched.
 */
package sim2;

import android.text.TextUtils;

import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;

import app.agent.AgentSettings;
import sim.SimInformationExtended;

public class SimKpiMapper {

    public final AgentSettings settings;

    public SimKpiMapper(AgentSettings settings) {
        this.settings = settings;
    }

    public EQSimKpiPart fillPart(EQSimKpiPart part, SimInformationExtended sim) {
        if (sim != null) {
            part.setStatus(SimStatusMapper.toEqStatus(sim.getSimStatus()));
            part.setSubscriptionId(sim.getSubscriptionId());
            part.setSlotNumber(sim.getSlotIndex());
            part.setOperatorLabel(sim.getOperatorLabel());
            part.setImsi(sim.getImsi());

            // A non-null value stored in settings under SIM006 takes precedence over the MSISDN
            // read from the SIM.
            String msisdn = settings.getKpiValue("SIM006");
            if (msisdn == null) {
                msisdn = sim.getMsisdn();
            }
            part.setMsisdn(msisdn);

            part.setUserPreferenceData(sim.isDataEnabled());
            part.setUserPreferenceVoice(sim.isVoiceEnabled());
            part.setUserPreferenceMessage(sim.isMessageEnabled());

            final String mcc = sim.getMcc();
            // Parsed only when non-empty and all digits: "208" gives 208 and "01" gives 1, while
            // "" or "2A" leaves the MCC unset; digit strings beyond int range make Integer.valueOf
            // throw NumberFormatException.
            if (!TextUtils.isEmpty(mcc) && TextUtils.isDigitsOnly(mcc)) {
                part.setMcc(Integer.valueOf(mcc));
            }
            final String mnc = sim.getMnc();
            if (!TextUtils.isEmpty(mnc) && TextUtils.isDigitsOnly(mnc)) {
                part.setMnc(Integer.valueOf(mnc));
            }
        }
        return part;
    }
}
