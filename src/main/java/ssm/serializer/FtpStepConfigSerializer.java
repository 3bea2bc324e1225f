package ssm.serializer;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.step.FtpStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ftp.FtpStepDetailConfig;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import app.log.LogHelper;
import app.ssm.serialization.GpsConfigSerializer;
import app.ssm.serialization.NetworkGenerationSerializer;
import app.ssm.serialization.TriggerSerializer;
import scenario.StepSerializer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps an FTP step as {"step_type":3,"step":{...}}, laid out like the HTTP step; each per-network
 * detail is an object under "step_detail". Enums are stored as ordinals.
 */
public class FtpStepConfigSerializer implements StepSerializer<FtpStepConfig> {

    /**
     * Null when a required key is missing.
     */
    @Override
    public FtpStepConfig deserialize(String json) {
        try {
            JSONObject object = new JSONObject(json).getJSONObject("step");
            return new FtpStepConfig(
                    object.getBoolean("user_activity"),
                    object.getBoolean("wifi_mode"),
                    new TriggerSerializer().deserialize(object.getJSONArray("step_triggers")),
                    new NetworkGenerationSerializer().deserialize(object.getJSONArray("step_filters")),
                    new GpsConfigSerializer().fromJson(object.getJSONObject("gps")),
                    EQDirection.values()[object.getInt("direction")],
                    object.getBoolean("latency_enabled"),
                    parseDetails(object.getJSONArray("details")),
                    RoamingMode.values()[object.getInt("roaming_mode")]);
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }
        return null;
    }

    @Override
    public String serialize(FtpStepConfig stepConfig) {
        JSONObject stepObject = new JSONObject();
        JSONObject subJsonObject = new JSONObject();
        try {
            JSONArray details = new JSONArray();
            for (Map.Entry<EQNetworkDetailedGeneration, FtpStepDetailConfig> entry : stepConfig.getDetails().entrySet()) {
                if (entry.getValue() != null) {
                    JSONObject entityObject = new JSONObject();
                    entityObject.put("step_generation", entry.getKey().ordinal());
                    entityObject.put("step_detail", detailToJson(entry.getValue()));
                    details.put(entityObject);
                }
            }
            stepObject.put("step_type", 3);
            subJsonObject.put("user_activity", stepConfig.isMustByPassUserActivity());
            subJsonObject.put("wifi_mode", stepConfig.isWiFiModeEnabled());
            subJsonObject.put("step_triggers", new TriggerSerializer().serialize(stepConfig.getTriggers()));
            subJsonObject.put("step_filters", new NetworkGenerationSerializer().serialize(stepConfig.getFilters()));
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

    public final JSONObject detailToJson(FtpStepDetailConfig detail) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("network", detail.getNetworkTechnology().ordinal());
        o.put("size", detail.getSize());
        o.put("timeout", detail.getTimeOut());
        o.put("login", detail.getLogin());
        o.put("password", detail.getPassword());
        o.put("direction", detail.getDirection().ordinal());
        o.put("url", detail.getUrl());
        return o;
    }

    /**
     * A bad entry is logged and skipped; duplicate generations keep the last entry.
     */
    public final HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> parseDetails(JSONArray detailsList) {
        HashMap<EQNetworkDetailedGeneration, FtpStepDetailConfig> value = new HashMap<>();
        for (int i = 0; i < detailsList.length(); i++) {
            try {
                JSONObject entry = detailsList.getJSONObject(i);
                JSONObject o = entry.getJSONObject("step_detail");
                value.put(EQNetworkDetailedGeneration.values()[entry.getInt("step_generation")],
                        new FtpStepDetailConfig(
                                EQNetworkDetailedGeneration.values()[o.getInt("network")],
                                o.getInt("size"),
                                o.getInt("timeout"),
                                o.optString("login", null),
                                o.optString("password", null),
                                EQDirection.values()[o.getInt("direction")],
                                o.getString("url")));
            } catch (JSONException e) {
                LogHelper.warn("SsmStepEntitySerializer", e.getLocalizedMessage());
            }
        }
        return value;
    }
}
