/*
 * Converts a video step configuration to and from JSON, with step_type 10 in the outer object and
 * a nested step object. The step object holds the shared activity, Wi-Fi, trigger, filter and GPS
 * fields plus the video provider, video id, timeout and latency flag. Both enum fields, provider
 * and roaming mode, are written as ordinals and read back by indexing values(), so both directions
 * depend on the order in which the enum constants are declared.
 */
package scenario;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickVideoStepDetail;
import com.v3d.zalveren.internal.configuration.model.scenario.step.VideoStepConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.ssm.serialization.GpsConfigSerializer;
import app.ssm.serialization.NetworkGenerationSerializer;
import app.ssm.serialization.TriggerSerializer;

/**
 * Class will be used to serialize deserialize video step
 */
public class VideoStepSerializer implements StepSerializer<VideoStepConfig> {
    @Override
    public VideoStepConfig deserialize(String payload){
        try {
            JSONObject root = new JSONObject(payload);
            JSONObject stepConfig = root.getJSONObject("step");
            // A provider or roaming_mode number outside its enum's range throws
            // ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
            return new VideoStepConfig(
                    stepConfig.getBoolean("user_activity"),
                    stepConfig.getBoolean("wifi_mode"),
                    new TriggerSerializer().deserialize(stepConfig.getJSONArray("step_triggers")),
                    new NetworkGenerationSerializer().deserialize(stepConfig.getJSONArray("step_filters")),
                    new GpsConfigSerializer().fromJson(stepConfig.getJSONObject("gps")),
                    EQOnClickVideoStepDetail.EQVideoProvider.values()[stepConfig.getInt("provider")],
                    stepConfig
                            .getString("video_id"),
                    stepConfig.getInt("timeout"),
                    stepConfig.getBoolean("latency"),
                    RoamingMode.values()[stepConfig.getInt("roaming_mode")]
            );
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }

        // Reached after a logged JSONException, such as a missing key; callers get null.
        return null;
    }

    @Override
    public String serialize(VideoStepConfig entity) {
        JSONObject jsonData = new JSONObject();
        JSONObject stepConfig = new JSONObject();

        try {
            jsonData.put("step_type", 10);
            stepConfig.put("user_activity", entity.isMustByPassUserActivity());
            stepConfig.put("wifi_mode", entity.isWiFiModeEnabled());
            stepConfig.put("step_triggers", new TriggerSerializer().serialize(entity.getTriggers()));
            stepConfig.put("step_filters", new NetworkGenerationSerializer().serialize(entity.getFilters()));
            stepConfig.put("gps", new JSONObject(new GpsConfigSerializer().toJsonString(entity.getGps())));

            // The second declared provider is written as 1 and read back by values()[1], so
            // inserting a constant before it changes which provider old payloads name.
            stepConfig.put("provider", entity.getProvider().ordinal());
            stepConfig.put("video_id", entity.getVideoId());
            // Read from getTimeOut and restored through the constructor's timeout argument under
            // the same key.
            stepConfig.put("timeout", entity.getTimeOut());
            stepConfig.put("latency", entity.isLatencyEnabled());
            stepConfig.put("roaming_mode", entity.getRoamingMode().ordinal());

            jsonData.put("step", stepConfig);
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }
        return jsonData.toString();
    }
}
