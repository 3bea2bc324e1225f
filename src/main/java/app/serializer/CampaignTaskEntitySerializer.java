/*
 * Converts a DataTask to and from JSON with the alarm task's layout plus campaign_id and
 * collect_mode. A failure while writing leaves a partial object. A JSON failure while reading
 * produces a default DataTask.
 */
package app.serializer;

import com.v3d.zalveren.internal.timebasedmonitoring.TbmCollectMode;

import app.log.LogHelper;
import app.ssm.serialization.GpsConfigSerializer;
import tbm.serialization.DataTask;
import tbm.serialization.SsmStepSerializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alarm Task serialisation utility
 *
 */
public class CampaignTaskEntitySerializer
{
    public String toJson(DataTask task){
        JSONObject result = new JSONObject();
        try {
            result.put("enabled", task.isEnabled());
            result.put("alarm_type", task.getTaskId());
            // The campaign_id key carries getSampleCount, and fromJson passes it back as the
            // constructor argument after interval.
            result.put("campaign_id", task.getSampleCount());
            // Stored as the enum ordinal, so reordering the TbmCollectMode constants changes how
            // saved data is read back.
            result.put("collect_mode", task.getCollectMode().ordinal());
            result.put("interval", task.getPeriod());
            result.put("GPS", new JSONObject(new GpsConfigSerializer().toJsonString(task.getGpsConfiguration())));
            result.put("events_configuration", new SsmStepSerializer().serializeConfigurations(task.getEventConfigurations()));
        } catch (JSONException e) {
            LogHelper.warn("TaskEntitySerializer", e.getMessage());
        }
        return result.toString();
    }

    public DataTask fromJson(String json) {
        DataTask task = null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            // An out-of-range collect_mode ordinal throws ArrayIndexOutOfBoundsException, which
            // the JSONException handler does not catch, so it reaches the caller.
            task = new DataTask(jsonObject.getBoolean("enabled"),
                    jsonObject.getInt("alarm_type"),
                    new GpsConfigSerializer().fromJson(jsonObject.getJSONObject("GPS")),
                    jsonObject.getInt("interval"),
                    jsonObject.getInt("campaign_id"),
                    TbmCollectMode.values()[jsonObject.getInt("collect_mode")],
                    new SsmStepSerializer().deserializeConfigurations(jsonObject.getJSONArray("events_configuration")));
        } catch (JSONException e) {
            LogHelper.warn("TaskEntitySerializer", e.getMessage());
            task = new DataTask();
        }

        return task;
    }
}
