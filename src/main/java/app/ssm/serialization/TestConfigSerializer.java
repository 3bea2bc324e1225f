/*
 * Maps protection settings to a JSON object with the keys enabled and tests_per_week and back,
 * storing the threshold under tests_per_week. A read failure is logged and replaced by
 * default-constructed settings.
 */
package app.ssm.serialization;

import app.log.LogHelper;
import config.ProtectionSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serialize test configuration into JsonObject and back
 */
public class TestConfigSerializer {

    public JSONObject serialize(ProtectionSettings testConf){
        JSONObject o = new JSONObject();
        try {
            o.put("enabled",testConf.isEnabled());
            o.put("tests_per_week",testConf.getThreshold());
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer",e.getMessage());
        }
        return o;
    }

    public ProtectionSettings deserialize(JSONObject o){
        try{
            return new ProtectionSettings(o.getBoolean("enabled"),
                    o.getInt("tests_per_week"));

        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer",e.getMessage());
        }
        // Reached only after a JSONException, for example when tests_per_week is missing or not
        // numeric.
        return new ProtectionSettings();
    }

}
