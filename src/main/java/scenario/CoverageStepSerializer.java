/*
 * Converts a coverage step configuration to and from a JSON string. The outer object carries a
 * numeric step_type and a nested step object that holds the fields. Triggers, network filters and
 * GPS settings are handed to their own serializers. The roaming mode is stored as its enum
 * ordinal, so the key names and the enum order must stay the same on the reading side.
 */
package scenario;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.CoverageStepConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.ssm.serialization.GpsConfigSerializer;
import app.ssm.serialization.NetworkGenerationSerializer;
import app.ssm.serialization.TriggerSerializer;

/**
 * Class will be used to serialize deserialize coverage step
 */
public class CoverageStepSerializer implements StepSerializer<CoverageStepConfig> {
    @Override
    public CoverageStepConfig deserialize(String payload){
        try {
            JSONObject root = new JSONObject(payload);
            JSONObject stepConfig = root.getJSONObject("step");
            // If roaming_mode is outside RoamingMode's range, the lookup throws
            // ArrayIndexOutOfBoundsException, and the JSONException catch below does not handle
            // it.
            return new CoverageStepConfig(
                    stepConfig.getBoolean("user_activity"),
                    new TriggerSerializer().deserialize(stepConfig.getJSONArray("step_triggers")),
                    new NetworkGenerationSerializer().deserialize(stepConfig.getJSONArray("step_filters")),
                    new GpsConfigSerializer().fromJson(stepConfig.getJSONObject("gps")),
                    RoamingMode.values()[stepConfig.getInt("roaming_mode")]
            );
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }

        // Reached only after a JSONException, such as a missing key or a value of the wrong type;
        // callers get null, never a partly built config.
        return null;
    }

    @Override
    public String serialize(CoverageStepConfig entity) {
        JSONObject jsonData = new JSONObject();
        JSONObject stepConfig = new JSONObject();

        try {
            // Step type 1 marks this payload as a coverage step; each serializer here writes its
            // own number.
            jsonData.put("step_type", 1);
            stepConfig.put("user_activity", entity.isMustByPassUserActivity());
            stepConfig.put("wifi_mode", entity.isWiFiModeEnabled());
            stepConfig.put("step_triggers", new TriggerSerializer().serialize(entity.getTriggers()));
            stepConfig.put("step_filters", new NetworkGenerationSerializer().serialize(entity.getFilters()));
            stepConfig.put("gps", new JSONObject(new GpsConfigSerializer().toJsonString(entity.getGps())));
            stepConfig.put("roaming_mode", entity.getRoamingMode().ordinal());

            // The step object is attached last, so if any earlier put throws, the returned string
            // holds only the step type, for example {"step_type":1}.
            jsonData.put("step", stepConfig);
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }
        return jsonData.toString();
    }
}
