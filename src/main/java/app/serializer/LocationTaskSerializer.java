/*
 * Converts a BootTask to a JSON object string and back, with its GPS configuration nested as a
 * string made by GpsConfigSerializer. serialize writes four keys and deserialize reads them.
 * deserialize passes them in the same order to the BootTask constructor and returns a default
 * BootTask on any JSON error.
 */
package app.serializer;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.ssm.serialization.GpsConfigSerializer;
import app.task2.BootTask;

public class LocationTaskSerializer {

    private static final String TAG = "TaskEntitySerializer";

    private static final String ENABLED = "location_enabled";
    private static final String INTERVAL = "interval";
    private static final String CATEGORY = "gps";
    private static final String BATTERY_PROTECTION_ENABLED = "battery_protection_enabled";

    public String serialize(BootTask first) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(ENABLED, first.isEnabled());
            jsonObject.put(INTERVAL, first.getTaskId());
            // The GPS configuration is stored as a JSON string value, not a nested object. That is
            // why deserialize reads it with getString before handing it to fromJsonString.
            jsonObject.put(CATEGORY, new GpsConfigSerializer().toJsonString(first.getGpsConfiguration()));
            jsonObject.put(BATTERY_PROTECTION_ENABLED, first.isSilent());
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getLocalizedMessage());
        }
        return jsonObject.toString();
    }

    public BootTask deserialize(String entry) {
        try {
            JSONObject jsonObject = new JSONObject(entry);
            return new BootTask(
                    jsonObject.getBoolean(ENABLED),
                    jsonObject.getInt(INTERVAL),
                    new GpsConfigSerializer().fromJsonString(jsonObject.getString(CATEGORY)),
                    jsonObject.getBoolean(BATTERY_PROTECTION_ENABLED)
            );
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
            return new BootTask();
        }

    }
}
