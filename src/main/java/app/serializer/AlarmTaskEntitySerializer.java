/*
 * Converts a BatteryTask to and from a flat JSON string, handing GPS settings to
 * GpsConfigSerializer and event configurations to SsmStepSerializer. JSON errors are logged rather
 * than thrown. When writing, the result holds whatever keys were set before the failure. When
 * reading, the method falls back to a default-constructed task.
 */
package app.serializer;

import app.log.LogHelper;
import app.ssm.serialization.GpsConfigSerializer;
import tbm.serialization.BatteryTask;
import tbm.serialization.SsmStepSerializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alarm Task serialisation utility
 *
 */
public class AlarmTaskEntitySerializer
{
    public String toJson(BatteryTask task){
        JSONObject result = new JSONObject();

        try {
            result.put("enabled", task.isEnabled());
            result.put("alarm_type", task.getTaskId());
            result.put("interval", task.getPeriod());
            // The GPS string is parsed back into a JSONObject so it nests as an object, which is
            // the form fromJson reads with getJSONObject.
            result.put("GPS", new JSONObject(new GpsConfigSerializer().toJsonString(task.getGpsConfiguration())));
            result.put("events_configuration", new SsmStepSerializer().serializeConfigurations(task.getEventConfigurations()));
        } catch (JSONException e) {
            LogHelper.warn("TaskEntitySerializer", e.getMessage());
        }

        return result.toString();
    }

    public BatteryTask fromJson(String json) {
        BatteryTask task = null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            // Every key is required, and a missing or mistyped one throws and yields the default
            // task.
            task = new BatteryTask(jsonObject.getBoolean("enabled"),
                    jsonObject.getInt("alarm_type"),
                    new GpsConfigSerializer().fromJson(jsonObject.getJSONObject("GPS")),
                    jsonObject.getInt("interval"),
                    new SsmStepSerializer().deserializeConfigurations(jsonObject.getJSONArray("events_configuration")));
        } catch (JSONException e) {
            LogHelper.warn("TaskEntitySerializer", e.getMessage());
            task = new BatteryTask();
        }

        return task;
    }
}
