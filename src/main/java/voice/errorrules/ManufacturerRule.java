/*
 * Top level of the rule chain for one manufacturer: per-model rules keyed by the exact Build.MODEL
 * string, plus status lists that apply to every model. findStatus asks the model rule first. It
 * uses the manufacturer-wide lists only when that returns null or the model has no entry.
 */
package voice.errorrules;

import com.v3d.zalveren.internal.scenario.step.voice.excluded.EQVoiceErrorCodeStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.log.LogHelper;

public class ManufacturerRule {

    public HashMap<String, ModelRule> modelRules = new HashMap<String, ModelRule>();
    public HashMap<EQVoiceErrorCodeStatus, ArrayList<String>> codeRules = new HashMap<EQVoiceErrorCodeStatus, ArrayList<String>>();

    public HashMap<String, ModelRule> getModelRules() {
        return modelRules;
    }

    public HashMap<EQVoiceErrorCodeStatus, ArrayList<String>> getCodeRules() {
        return codeRules;
    }

    public final EQVoiceErrorCodeStatus findStatusByCode(String code) {
        // If a code is listed under several statuses, whichever entry HashMap iteration reaches
        // first wins.
        for (Map.Entry<EQVoiceErrorCodeStatus, ArrayList<String>> e : codeRules.entrySet()) {
            if (e.getValue().contains(code)) {
                String tag = "QOS-EQ-VOICE-SSM";
                LogHelper.info(tag, "Found EQManufacturer Rule for Code : " + code);
                return e.getKey();
            }
        }
        String tag = "QOS-EQ-VOICE-SSM";
        LogHelper.info(tag, "EQManufacturer Rule for Code : " + code + "Not Found");
        return null;
    }

    public EQVoiceErrorCodeStatus findStatus(String code, String model, String releaseVersion, String fingerPrint) {
        // Samsung has no model rules, so every samsung model goes straight to the
        // manufacturer-wide lists, where "65535,31" maps to CODE_NORMAL.
        if (modelRules != null && modelRules.get(model) != null) {
            EQVoiceErrorCodeStatus s = modelRules.get(model).findStatus(code, model, releaseVersion, fingerPrint);
            if (s != null)
                return s;
            else
                return this.findStatusByCode(code);
        } else
            return this.findStatusByCode(code);

    }

}
