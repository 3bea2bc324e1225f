/*
 * Converts a ReverseGeocodingTask to a five-field JSON object string and back, keeping the roaming
 * mode as its enum ordinal. deserialize calls the constructor with the fields in the order they
 * are written. When parsing fails, it logs the error and returns a default ReverseGeocodingTask.
 */
package app.serializer;

import com.v3d.zalveren.external.manager.RoamingMode;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.task2.ReverseGeocodingTask;

public class WifiModeTaskSerializer {

    private static final String TAG = "TaskEntitySerializer";

    private static final String ENABLED = "enabled";
    private static final String TIMEOUT = "timeout";
    private static final String INTERVAL = "interval";
    private static final String WIFIMODE_ENABLED = "wifimode_enabled";
    private static final String ROAMING_MODE = "roaming_mode";

    public String serialize(ReverseGeocodingTask first) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(ENABLED, first.isEnabled());
            // timeout holds getTimestamp(), interval holds getAttempts() and wifimode_enabled
            // holds isCached(). On read, the roaming ordinal indexes RoamingMode.values(), so the
            // order of the constants must stay stable.
            jsonObject.put(TIMEOUT, first.getTimestamp());
            jsonObject.put(INTERVAL, first.getAttempts());
            jsonObject.put(WIFIMODE_ENABLED, first.isCached());
            jsonObject.put(ROAMING_MODE, first.getRoamingMode().ordinal());
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
        }
        return jsonObject.toString();
    }

    public ReverseGeocodingTask deserialize(String entry) {

        try {

            JSONObject jsonObject = new JSONObject(entry);

            return new ReverseGeocodingTask(
                    jsonObject.getBoolean(ENABLED),
                    jsonObject.getInt(TIMEOUT),
                    jsonObject.getInt(INTERVAL),
                    jsonObject.getBoolean(WIFIMODE_ENABLED),
                    RoamingMode.values()[jsonObject.getInt(ROAMING_MODE)]
            );

        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
            return new ReverseGeocodingTask();
        }
    }
}
