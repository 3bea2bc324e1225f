/*
 * Converts an SMS step configuration to and from JSON, with step_type 9 in the outer object and a
 * nested step object. The step object holds the shared activity, Wi-Fi, trigger, filter and GPS
 * fields plus the phone number, message content and timeout. Deserialize rebuilds the config
 * through the constructor's positional arguments. Both directions log a JSONException instead of
 * throwing it.
 */
package scenario;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.SmsStepConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.ssm.serialization.GpsConfigSerializer;
import app.ssm.serialization.NetworkGenerationSerializer;
import app.ssm.serialization.TriggerSerializer;

/**
 * Class will be used to serialize deserialize SMS step
 */
public class SmsStepSerializer implements StepSerializer<SmsStepConfig> {
    @Override
    public SmsStepConfig deserialize(String payload){
        try {
            JSONObject root = new JSONObject(payload);
            JSONObject stepConfig = root.getJSONObject("step");
            // A missing key yields a JSONException and a null result. A roaming_mode index outside
            // RoamingMode's constants throws ArrayIndexOutOfBoundsException, which passes the
            // catch.
            return new SmsStepConfig(
                    stepConfig.getBoolean("user_activity"),
                    stepConfig.getBoolean("wifi_mode"),
                    new TriggerSerializer().deserialize(stepConfig.getJSONArray("step_triggers")),
                    new NetworkGenerationSerializer().deserialize(stepConfig.getJSONArray("step_filters")),
                    new GpsConfigSerializer().fromJson(stepConfig.getJSONObject("gps")),

                    stepConfig.getString("phone_number"),
                    stepConfig.getString("content"),
                    stepConfig.getInt("timeout"),
                    RoamingMode.values()[stepConfig.getInt("roaming_mode")]
            );
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }

        return null;
    }

    @Override
    public String serialize(SmsStepConfig entity) {
        JSONObject jsonData = new JSONObject();
        JSONObject stepConfig = new JSONObject();

        try {
            jsonData.put("step_type", 9);
            stepConfig.put("user_activity", entity.isMustByPassUserActivity());
            stepConfig.put("wifi_mode", entity.isWiFiModeEnabled());
            stepConfig.put("step_triggers", new TriggerSerializer().serialize(entity.getTriggers()));
            stepConfig.put("step_filters", new NetworkGenerationSerializer().serialize(entity.getFilters()));
            // The GPS serializer returns its settings as text, which is parsed again so it nests
            // as an object, not as a quoted string.
            stepConfig.put("gps", new JSONObject(new GpsConfigSerializer().toJsonString(entity.getGps())));

            // Stored under phone_number although the accessor is getNumber; deserialize reads this
            // same key.
            stepConfig.put("phone_number", entity.getNumber());
            stepConfig.put("content", entity.getContent());
            stepConfig.put("timeout", entity.getTimeout());
            stepConfig.put("roaming_mode", entity.getRoamingMode().ordinal());

            // Attached last, so a failure in an earlier put yields {"step_type":9} with no step
            // object.
            jsonData.put("step", stepConfig);
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }
        return jsonData.toString();
    }
}
