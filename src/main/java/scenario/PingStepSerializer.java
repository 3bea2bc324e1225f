/*
 * Converts a ping step configuration to and from JSON. Serialize builds an outer object with
 * step_type 8 and a nested step object holding the common step fields plus the target url and
 * timeout. Deserialize reads the same keys back into a PingStepConfig. Nested triggers, filters
 * and GPS data go through their own serializers.
 */
package scenario;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.PingStepConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.ssm.serialization.GpsConfigSerializer;
import app.ssm.serialization.NetworkGenerationSerializer;
import app.ssm.serialization.TriggerSerializer;

/**
 * Class will be used to serialize deserialize ping step
 */
public class PingStepSerializer implements StepSerializer<PingStepConfig> {
    @Override
    public PingStepConfig deserialize(String payload) {
        try {
            JSONObject root = new JSONObject(payload);
            JSONObject stepConfig = root.getJSONObject("step");
            // A missing key raises JSONException and the method falls through to return null. A
            // roaming_mode index outside RoamingMode's constants throws
            // ArrayIndexOutOfBoundsException, which is not caught.
            return new PingStepConfig(
                    stepConfig.getBoolean("user_activity"),
                    stepConfig.getBoolean("wifi_mode"),
                    new TriggerSerializer().deserialize(stepConfig.getJSONArray("step_triggers")),
                    new NetworkGenerationSerializer().deserialize(stepConfig.getJSONArray("step_filters")),
                    new GpsConfigSerializer().fromJson(stepConfig.getJSONObject("gps")),
                    stepConfig.getString("url"),
                    stepConfig.getInt("timeout"),
                    RoamingMode.values()[stepConfig.getInt("roaming_mode")]
            );
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }

        return null;
    }

    @Override
    public String serialize(PingStepConfig entity) {
        JSONObject jsonData = new JSONObject();
        JSONObject stepConfig = new JSONObject();

        try {
            jsonData.put("step_type", 8);
            stepConfig.put("user_activity", entity.isMustByPassUserActivity());
            stepConfig.put("wifi_mode", entity.isWiFiModeEnabled());
            stepConfig.put("step_triggers", new TriggerSerializer().serialize(entity.getTriggers()));
            stepConfig.put("step_filters", new NetworkGenerationSerializer().serialize(entity.getFilters()));
            stepConfig.put("gps", new JSONObject(new GpsConfigSerializer().toJsonString(entity.getGps())));
            stepConfig.put("url", entity.getUrl());
            // timeout is stored as a plain int with no unit attached; deserialize passes it back
            // unchanged.
            stepConfig.put("timeout", entity.getTimeout());
            stepConfig.put("roaming_mode", entity.getRoamingMode().ordinal());

            // The step object is attached last, so a failure in any earlier put leaves the
            // returned string as just {"step_type":8}.
            jsonData.put("step", stepConfig);
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }
        return jsonData.toString();
    }
}
