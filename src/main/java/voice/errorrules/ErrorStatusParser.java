/*
 * Maps a raw voice error code to an EQVoiceErrorCodeStatus using rules chosen by the device's
 * manufacturer, model, OS release and build fingerprint. A static table keyed by manufacturer name
 * is filled once when the class loads. getStatusForCode resolves Build.MANUFACTURER to one of
 * those keys and hands the code to that ManufacturerRule. That rule walks down through model, OS
 * version and firmware rules, and falls back outward to broader lists when a narrower one has no
 * answer; null means no level lists the code.
 */
package voice.errorrules;

import android.annotation.SuppressLint;
import android.os.Build;

import com.v3d.zalveren.internal.scenario.step.voice.excluded.EQVoiceErrorCodeStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import app.log.LogHelper;

public class ErrorStatusParser {

    /**
     * Keys are manufacturer names as written below; lookups go through findManufacturerKey rather
     * than exact matching.
     */
    public static HashMap<String, ManufacturerRule> rulesByManufacturer = new HashMap<String, ManufacturerRule>();

    static {

        // Sony Ericsson model rules
        ArrayList<String> codeArcS = new ArrayList<String>();
        codeArcS.add("0");
        ModelRule modelArcS = new ModelRule();
        modelArcS.getCodeRules().put(EQVoiceErrorCodeStatus.CODE_UNKNOWN, codeArcS);
        ManufacturerRule rArcS = new ManufacturerRule();
        rArcS.getModelRules().put("ST25i", modelArcS);
        rArcS.getModelRules().put("LT22i", modelArcS);
        rArcS.getModelRules().put("ST22i", modelArcS);
        rulesByManufacturer.put("Sony Ericsson", rArcS);

        // Rule for HTC Wildfire S
        ArrayList<String> codeWildfireSOK = new ArrayList<String>();
        codeWildfireSOK.add("0");
        ArrayList<String> codeWildfireKO = new ArrayList<String>();
        codeWildfireKO.add("31");
        ModelRule modelWildfireS = new ModelRule();
        modelWildfireS.getCodeRules().put(EQVoiceErrorCodeStatus.CODE_UNKNOWN, codeWildfireSOK);
        modelWildfireS.getCodeRules().put(EQVoiceErrorCodeStatus.CODE_ERROR, codeWildfireKO);
        ManufacturerRule rWildfireS = new ManufacturerRule();
        rWildfireS.getModelRules().put("HTC Wildfire S A510e", modelWildfireS);
        rulesByManufacturer.put("HTC", rWildfireS);

        // Manufacturer-wide rule for samsung
        ArrayList<String> codeS5 = new ArrayList<String>();
        // This is one list entry, so only the exact string "65535,31" matches, not "65535" or "31"
        // alone.
        codeS5.add("65535,31");
        ManufacturerRule rS5 = new ManufacturerRule();
        rS5.getCodeRules().put(EQVoiceErrorCodeStatus.CODE_NORMAL, codeS5);
        rulesByManufacturer.put("samsung", rS5);

        // Rule for HUAWEI U9202L-1
        ArrayList<String> codeHonor5C = new ArrayList<String>();
        codeHonor5C.add("65535");
        ModelRule modelHonor5C = new ModelRule();
        modelHonor5C.getCodeRules().put(EQVoiceErrorCodeStatus.CODE_NORMAL, codeHonor5C);
        ManufacturerRule rHonor5C = new ManufacturerRule();
        rHonor5C.getModelRules().put("U9202L-1", modelHonor5C);
        rulesByManufacturer.put("HUAWEI", rHonor5C);


    }

    @SuppressLint("DefaultLocale")
    public static String findManufacturerKey(String key) {
        if (rulesByManufacturer != null) {
            Set<String> keys = rulesByManufacturer.keySet();
            // Strips all whitespace from both strings and lowercases them, then returns the first
            // stored key that contains the device value; device "Sony Ericsson" or "sony" both
            // fall inside "sonyericsson". When several keys contain it, HashMap iteration order
            // decides.
            String toCompareKey = key.replaceAll("\\s", "");
            for (String k : keys) {
                String s = k.replaceAll("\\s", "");
                if (s.toLowerCase(Locale.getDefault()).contains(toCompareKey.toLowerCase(Locale.getDefault()))) {
                    LogHelper.warn("QOS-EQ-VOICE-SLM", "Pattern matched, found corresponding key : " + k);
                    return k;
                }
                LogHelper.warn("QOS-EQ-VOICE-SLM", "No Pattern matched");
            }
            return null;
        } else return null;
    }


    public static EQVoiceErrorCodeStatus getStatusForCode(String code) {
        String brand = findManufacturerKey(Build.MANUFACTURER);
        String model = Build.MODEL;
        String tag = "QOS-EQ-VOICE-SLM";
        LogHelper.info(tag, "Get Error Code Rule for Manufacturer : " + brand + " ; and Model : " + model);

        if (brand != null && rulesByManufacturer != null && rulesByManufacturer.get(brand) != null) {
            ManufacturerRule mr = rulesByManufacturer.get(brand);
            // Example: an HTC device with model "HTC Wildfire S A510e" and code "31" has no OS
            // rules, so the model's own lists give CODE_ERROR; code "5" is listed nowhere and
            // yields null.
            return mr.findStatus(code, model, Build.VERSION.RELEASE, Build.FINGERPRINT);
        } else
            return null;

    }
}
