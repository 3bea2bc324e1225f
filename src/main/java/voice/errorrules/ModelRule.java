/*
 * Middle level of the rule chain for one device model: OS-version rules keyed by the exact release
 * string, plus status lists for every release of that model. findStatus defers to the matching
 * OsVersionRule. It uses its own lists only when that returns null or no release matches. One
 * instance can be shared by several models, as the Sony Ericsson entries show.
 */
package voice.errorrules;

import com.v3d.zalveren.internal.scenario.step.voice.excluded.EQVoiceErrorCodeStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.log.LogHelper;

public class ModelRule {

    public HashMap<String, OsVersionRule> osVersionRules = new HashMap<String, OsVersionRule>();
    public HashMap<EQVoiceErrorCodeStatus, ArrayList<String>> codeRules = new HashMap<EQVoiceErrorCodeStatus, ArrayList<String>>();

    public HashMap<EQVoiceErrorCodeStatus, ArrayList<String>> getCodeRules() {
        return codeRules;
    }

    public final EQVoiceErrorCodeStatus findStatusByCode(String code) {
        // Returns null when no list holds the code, which ManufacturerRule takes as the cue to
        // check its own lists.
        for (Map.Entry<EQVoiceErrorCodeStatus, ArrayList<String>> e : codeRules.entrySet()) {
            if (e.getValue().contains(code)) {
                String tag = "QOS-EQ-VOICE-SSM";
                LogHelper.info(tag, "Found Model Rule for Code : " + code);
                return e.getKey();
            }
        }
        String tag = "QOS-EQ-VOICE-SSM";
        LogHelper.info(tag, "Model Rule for Code : " + code + "Not Found");
        return null;
    }

    public EQVoiceErrorCodeStatus findStatus(String code, String model, String releaseVersion, String fingerPrint) {
        if (osVersionRules != null && osVersionRules.get(releaseVersion) != null) {
            EQVoiceErrorCodeStatus s = osVersionRules.get(releaseVersion).findStatus(code, releaseVersion, fingerPrint);
            if (s != null)
                return s;
            else
                return this.findStatusByCode(code);
        } else
            return this.findStatusByCode(code);

    }

}
