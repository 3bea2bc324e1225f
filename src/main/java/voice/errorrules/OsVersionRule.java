/*
 * Rule level for one OS release of a model: firmware rules keyed by the exact build fingerprint,
 * plus status lists for every build on that release. findStatus tries the fingerprint's
 * FirmwareRule first, then its own lists.
 */
package voice.errorrules;

import com.v3d.zalveren.internal.scenario.step.voice.excluded.EQVoiceErrorCodeStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.log.LogHelper;

public class OsVersionRule {

    public HashMap<String, FirmwareRule> firmwareRules = new HashMap<String, FirmwareRule>();
    public HashMap<EQVoiceErrorCodeStatus, ArrayList<String>> codeRules = new HashMap<EQVoiceErrorCodeStatus, ArrayList<String>>();

    public final EQVoiceErrorCodeStatus findStatusByCode(String code) {
        for (Map.Entry<EQVoiceErrorCodeStatus, ArrayList<String>> e : codeRules.entrySet()) {
            if (e.getValue().contains(code)) {
                String tag = "QOS-EQ-VOICE-SSM";
                LogHelper.info(tag, "Found OsVersion Rule for Code : " + code);
                return e.getKey();
            }
        }
        String tag = "QOS-EQ-VOICE-SSM";
        LogHelper.info(tag, "OsVersion Rule for Code : " + code + "Not Found");
        return null;
    }

    public EQVoiceErrorCodeStatus findStatus(String code, String releaseVersion, String fingerPrint) {
        // Fingerprints must match exactly. A fingerprint with no entry, or a FirmwareRule
        // returning null, falls through to this release's lists, and a null from those sends
        // ModelRule to its own lists.
        if (firmwareRules != null && firmwareRules.get(fingerPrint) != null) {
            EQVoiceErrorCodeStatus s = firmwareRules.get(fingerPrint).findStatusByCode(code);
            if (s != null)
                return s;
            else
                return this.findStatusByCode(code);
        } else
            return this.findStatusByCode(code);

    }

}
