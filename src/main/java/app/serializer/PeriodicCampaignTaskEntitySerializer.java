/*
 * Converts a RatTask to and from JSON with the same keys as the DataTask serializer. Write errors
 * leave the keys set so far. A JSON read error is logged and replaced by a default-constructed
 * RatTask.
 */
package app.serializer;

import com.v3d.zalveren.internal.timebasedmonitoring.TbmCollectMode;

import app.log.LogHelper;
import app.ssm.serialization.GpsConfigSerializer;
import tbm.serialization.RatTask;
import tbm.serialization.SsmStepSerializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alarm Task serialisation utility
 *
 */
public class PeriodicCampaignTaskEntitySerializer
{
    public String toJson(RatTask task){
        JSONObject result = new JSONObject();
        try {
            result.put("enabled", task.isEnabled());
            result.put("alarm_type", task.getTaskId());
            // The value of getSampleCount is stored under campaign_id and comes back through the
            // constructor argument that follows interval.
            result.put("campaign_id", task.getSampleCount());
            // The ordinal ties stored data to the declaration order of TbmCollectMode, so
            // inserting or moving constants changes how old JSON decodes.
            result.put("collect_mode", task.getCollectMode().ordinal());
            result.put("interval", task.getPeriod());
            result.put("GPS", new JSONObject(new GpsConfigSerializer().toJsonString(task.getGpsConfiguration())));
            result.put("events_configuration", new SsmStepSerializer().serializeConfigurations(task.getEventConfigurations()));
        } catch (JSONException e) {
            LogHelper.warn("TaskEntitySerializer", e.getMessage());
        }
        return result.toString();
    }

    public RatTask fromJson(String json) {
        RatTask task = null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            // A collect_mode ordinal beyond the enum's range raises ArrayIndexOutOfBoundsException
            // rather than JSONException, so the fallback below does not apply to it.
            task = new RatTask(jsonObject.getBoolean("enabled"),
                    jsonObject.getInt("alarm_type"),
                    new GpsConfigSerializer().fromJson(jsonObject.getJSONObject("GPS")),
                    jsonObject.getInt("interval"),
                    jsonObject.getInt("campaign_id"),
                    TbmCollectMode.values()[jsonObject.getInt("collect_mode")],
                    new SsmStepSerializer().deserializeConfigurations(jsonObject.getJSONArray("events_configuration")));
        } catch (JSONException e) {
            LogHelper.warn("TaskEntitySerializer", e.getMessage());
            task = new RatTask();
        }

        return task;
    }
}
