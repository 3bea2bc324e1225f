/*
 * Last level of the error-rule chain: looks up a code in the status lists kept for one build
 * fingerprint.
 */
package voice.errorrules;

import com.v3d.zalveren.internal.scenario.step.voice.excluded.EQVoiceErrorCodeStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.log.LogHelper;

public class FirmwareRule {

    public HashMap<EQVoiceErrorCodeStatus, ArrayList<String>> codeRules = new HashMap<EQVoiceErrorCodeStatus, ArrayList<String>>();

    public EQVoiceErrorCodeStatus findStatusByCode(String code) {
        // Returns the status whose list holds a string equal to the code, or null when none does,
        // so that OsVersionRule falls back to its own lists.
        for (Map.Entry<EQVoiceErrorCodeStatus, ArrayList<String>> e : codeRules.entrySet()) {
            if (e.getValue().contains(code)) {
                String tag = "QOS-EQ-VOICE-SSM";
                LogHelper.info(tag, "Found EQFirmware Rule for Code : " + code);
                return e.getKey();
            }
        }
        String tag = "QOS-EQ-VOICE-SSM";
        LogHelper.info(tag, "EQFirmware Rule for Code : " + code + "Not Found");
        return null;
    }
}
