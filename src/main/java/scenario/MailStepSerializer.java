/*
 * Converts a mail step configuration to and from JSON, with step_type 4 in the outer object and a
 * nested step object. The step object holds the shared activity, Wi-Fi, trigger, filter and GPS
 * fields, then the mail settings such as servers, port, addresses, attachment and content. Every
 * key that serialize writes is read back by deserialize under the same name, so renaming a key on
 * one side alone breaks the round trip.
 */
package scenario;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.MailStepConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.ssm.serialization.GpsConfigSerializer;
import app.ssm.serialization.NetworkGenerationSerializer;
import app.ssm.serialization.TriggerSerializer;

/**
 * Class will be used to serialize deserialize mail step
 */
public class MailStepSerializer implements StepSerializer<MailStepConfig> {
    @Override
    public MailStepConfig deserialize(String payload){
        try {
            JSONObject root = new JSONObject(payload);
            JSONObject stepConfig = root.getJSONObject("step");
            // Arguments follow the constructor's positional order, so swapping two values of the
            // same type, such as from and to, would compile but fill the wrong fields. getString
            // and getInt throw JSONException for a missing key. A roaming_mode outside
            // RoamingMode's range throws ArrayIndexOutOfBoundsException instead, which escapes the
            // catch.
            return new MailStepConfig(
                    stepConfig.getBoolean("user_activity"),
                    stepConfig.getBoolean("wifi_mode"),
                    new TriggerSerializer().deserialize(stepConfig.getJSONArray("step_triggers")),
                    new NetworkGenerationSerializer().deserialize(stepConfig.getJSONArray("step_filters")),
                    new GpsConfigSerializer().fromJson(stepConfig.getJSONObject("gps")),
                    stepConfig.getInt("timeout"),
                    stepConfig.getString("password"),
                    stepConfig.getString("from"),
                    stepConfig.getString("to"),
                    stepConfig.getString("subject"),
                    stepConfig.getInt("port"),
                    stepConfig.getString("incoming_server"),
                    stepConfig.getString("outgoing_server"),
                    stepConfig.getInt("attachment"),
                    stepConfig.getString("file_name"),
                    stepConfig.getString("content"),
                    RoamingMode.values()[stepConfig.getInt("roaming_mode")]
            );
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }

        // Returned only after a JSONException has been logged, so callers must handle a null
        // config.
        return null;
    }

    @Override
    public String serialize(MailStepConfig entity) {
        JSONObject jsonData = new JSONObject();
        JSONObject stepConfig = new JSONObject();

        try {
            // 4 is the step type that identifies a mail step to whatever reads this payload.
            jsonData.put("step_type", 4);
            stepConfig.put("user_activity", entity.isMustByPassUserActivity());
            stepConfig.put("wifi_mode", entity.isWiFiModeEnabled());
            stepConfig.put("step_triggers", new TriggerSerializer().serialize(entity.getTriggers()));
            stepConfig.put("step_filters", new NetworkGenerationSerializer().serialize(entity.getFilters()));
            // The GPS serializer returns a string, which is parsed back into a JSONObject so it
            // nests as an object and not as a quoted string; output that is not valid JSON throws
            // JSONException here.
            stepConfig.put("gps", new JSONObject(new GpsConfigSerializer().toJsonString(entity.getGps())));
            stepConfig.put("timeout", entity.getTimeout());
            stepConfig.put("password", entity.getPassword());
            stepConfig.put("from", entity.getFrom());
            stepConfig.put("to", entity.getTo());
            stepConfig.put("subject", entity.getSubject());
            stepConfig.put("port", entity.getPort());
            stepConfig.put("incoming_server", entity.getIncomingServer());
            stepConfig.put("outgoing_server", entity.getOutgoingServer());
            stepConfig.put("attachment", entity.getAttachment());
            stepConfig.put("file_name", entity.getFilename());
            stepConfig.put("content", entity.getContent());
            // Stored as the ordinal, so reordering the RoamingMode constants changes how stored
            // payloads decode.
            stepConfig.put("roaming_mode", entity.getRoamingMode().ordinal());

            jsonData.put("step", stepConfig);
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }
        return jsonData.toString();
    }

}
