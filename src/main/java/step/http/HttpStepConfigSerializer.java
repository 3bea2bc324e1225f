/*
 * Converts an HTTP step configuration to and from a JSON string. serialize writes an outer object
 * holding step_type 2 and a "step" object. That object carries flags, triggers, filters, GPS
 * settings, enum ordinals and a details array, and each detail entry pairs a generation ordinal
 * with the JSON string that StepDetailSerializer produces. Deserializing reads the same keys back.
 * JSON errors are logged rather than thrown: deserialize then returns null, and serialize returns
 * whatever it had built.
 */
package step.http;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.step.HttpStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.http.HttpStepDetailConfig;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import app.ssm.serialization.GpsConfigSerializer;
import app.ssm.serialization.NetworkGenerationSerializer;
import app.ssm.serialization.TriggerSerializer;

import scenario.StepSerializer;

import app.log.LogHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpStepConfigSerializer implements StepSerializer<HttpStepConfig> {

    /**
     * Any JSONException, such as one from a missing key, gives null. An out-of-range ordinal
     * instead raises ArrayIndexOutOfBoundsException, which is not caught here.
     */
    @Override
    public HttpStepConfig deserialize(String serializedStep) {
        HttpStepConfig step = null;
        try {
            step = deserializeImpl(serializedStep);
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }
        return step;
    }

    @Override
    public String serialize(HttpStepConfig stepConfig) {
        // Get And Serialize HTTP Steps Details
        JSONObject stepObject = new JSONObject();
        JSONObject subJsonObject = new JSONObject();
        String serializedDetail;
        JSONArray details = new JSONArray();
        StepDetailSerializer serializer = new StepDetailSerializer();
        for (EQNetworkDetailedGeneration networkNorm : stepConfig.getDetails().keySet()) {
            // Serialize Details
            serializedDetail = serializer.toJson(stepConfig.getDetails(networkNorm));
            // A detail that serializes to null, as a null entry does, is left out of the array.
            if (serializedDetail != null) {
                JSONObject entityObject = new JSONObject();
                try {
                    // Enum values are stored as ordinals, so reordering
                    // EQNetworkDetailedGeneration changes what stored steps mean when they are
                    // read back.
                    entityObject.put("step_generation", networkNorm.ordinal());
                    // The detail is stored as a string holding JSON, not as a nested object, so it
                    // appears escaped in the output.
                    entityObject.put("step_detail", serializedDetail);
                    details.put(entityObject);
                } catch (JSONException e) {
                    LogHelper.warn("SsmStepEntitySerializer", e.getLocalizedMessage());
                }
            }
        }

        // Serialize Step
        try {
            // The "step" object is attached last, so a failing put anywhere above leaves the
            // output without it.
            stepObject.put("step_type", 2);
            subJsonObject.put("user_activity", stepConfig.isMustByPassUserActivity());
            subJsonObject.put("wifi_mode", stepConfig.isWiFiModeEnabled());
            subJsonObject.put("step_triggers", new TriggerSerializer().serialize(stepConfig.getTriggers()));
            subJsonObject.put("step_filters", new NetworkGenerationSerializer().serialize(stepConfig.getFilters()));
            // GPS settings arrive as a string and are reparsed so they nest as a real object,
            // unlike step_detail.
            subJsonObject.put("gps", new JSONObject(new GpsConfigSerializer().toJsonString(stepConfig.getGps())));
            subJsonObject.put("roaming_mode", stepConfig.getRoamingMode().ordinal());
            subJsonObject.put("direction", stepConfig.getDirection().ordinal());
            subJsonObject.put("latency_enabled", stepConfig.isLatencyEnabled());
            subJsonObject.put("details", details);
            stepObject.put("step", subJsonObject);
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }

        return stepObject.toString();
    }

    private HttpStepConfig deserializeImpl(String serializedStep) throws JSONException {
        JSONObject object;

        JSONObject stepObject = new JSONObject(serializedStep);

        object = stepObject.getJSONObject("step");

        // Arguments follow HttpStepConfig's parameter order, which differs from the key order used
        // in serialize: direction, latency and details come before roaming mode.
        return new HttpStepConfig(
                //Mandatory : User Activity Bypass option
                object.getBoolean("user_activity"),
                object.getBoolean("wifi_mode"),
                // Mandatory : Triggers
                new TriggerSerializer().deserialize(object.getJSONArray("step_triggers")),
                //Mandatory : Filters
                new NetworkGenerationSerializer().deserialize(object.getJSONArray("step_filters")),
                // Gps configuration
                new GpsConfigSerializer().fromJson(object.getJSONObject("gps")),
                // Value Specific Step
                EQDirection.values()[object.getInt("direction")],
                object.getBoolean("latency_enabled"),
                parseDetails(object.getJSONArray("details")),
                RoamingMode.values()[object.getInt("roaming_mode")]
        );
    }

    /**
     * Each malformed entry is logged and skipped while the rest are kept. Two entries with the
     * same step_generation leave only the later one. An unreadable step_detail string is stored as
     * a null value, because StepDetailSerializer returns null for it.
     */
    public final HashMap<EQNetworkDetailedGeneration, HttpStepDetailConfig> parseDetails(JSONArray detailsList) {
        HashMap<EQNetworkDetailedGeneration, HttpStepDetailConfig> value = new HashMap<>();
        if (detailsList != null) {
            for (int i = 0; i < detailsList.length(); i++) {
                try {
                    value.put(
                            EQNetworkDetailedGeneration.values()[detailsList.getJSONObject(i).getInt("step_generation")],
                            new StepDetailSerializer().fromJson(detailsList.getJSONObject(i).getString("step_detail"))
                    );
                } catch (JSONException e) {
                    LogHelper.warn("SsmStepEntitySerializer", e.getLocalizedMessage());
                }
            }
        }

        return value;
    }

}
