/*
 * Converts a SpoolerTask to a flat JSON object string and back. serialize writes ten fields under
 * fixed keys and stores the roaming mode as its enum ordinal. deserialize reads the same ten keys
 * and passes them in order to the ten-argument SpoolerTask constructor, so the getter-to-key
 * pairing in serialize and the argument order in deserialize must change together. JSON errors are
 * logged, not thrown: serialize returns whatever fields it put before the failure, and deserialize
 * returns a default SpoolerTask.
 */
package app.serializer;

import com.v3d.zalveren.external.manager.RoamingMode;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.task2.SpoolerTask;

public class CacheTaskSerializer {

    private static final String TAG = "TaskEntitySerializer";

    private static final String ENABLED = "enabled";
    private static final String INTERVAL = "interval";
    private static final String EXPIRATION = "expiration";
    private static final String ABSOLUTE_MAX_SIZE = "absolutemaxsize";
    private static final String RELATIVE_MAX_SIZE = "relativemaxsize";
    private static final String WIFIMODE_ENABLED = "wifimode_enabled";
    private static final String WIFIMODE_SIZE_LIMIT = "wifimode_sizelimit";
    private static final String WIFIMODE_INACTIVITY_LIMIT = "wifimode_timelimit";
    private static final String ROAMING_MODE = "roaming_mode";
    private static final String GROUP_ID = "group_id";

    /**
     * Each key holds the getter beside it, not the value its name suggests; for example, interval
     * holds getSpoolId() and group_id holds getMaxRecords().
     */
    public String serialize(SpoolerTask first) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(ENABLED, first.isEnabled());
            jsonObject.put(INTERVAL, first.getSpoolId());
            jsonObject.put(EXPIRATION, first.getMaxSize());
            jsonObject.put(ABSOLUTE_MAX_SIZE, first.getPollInterval());
            jsonObject.put(RELATIVE_MAX_SIZE, first.getRetryCount());
            jsonObject.put(WIFIMODE_ENABLED, first.isPersistent());
            jsonObject.put(WIFIMODE_SIZE_LIMIT, first.getBatchSize());
            jsonObject.put(WIFIMODE_INACTIVITY_LIMIT, first.getBatchLimit());
            // Stored as an ordinal, so reordering the RoamingMode constants changes what already
            // saved values mean.
            jsonObject.put(ROAMING_MODE, first.getRoamingMode().ordinal());
            jsonObject.put(GROUP_ID, first.getMaxRecords());
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
        }

        return jsonObject.toString();
    }

    public SpoolerTask deserialize(String entry) {

        try {
            JSONObject jsonObject = new JSONObject(entry);
            // Arguments follow the order in which serialize writes the keys. A missing key, or one
            // of the wrong type, throws JSONException and leads to the default task.
            return new SpoolerTask(
                    jsonObject.getBoolean(ENABLED),
                    jsonObject.getInt(INTERVAL),
                    jsonObject.getInt(EXPIRATION),
                    jsonObject.getInt(ABSOLUTE_MAX_SIZE),
                    jsonObject.getInt(RELATIVE_MAX_SIZE),
                    jsonObject.getBoolean(WIFIMODE_ENABLED),
                    jsonObject.getInt(WIFIMODE_SIZE_LIMIT),
                    jsonObject.getInt(WIFIMODE_INACTIVITY_LIMIT),
                    RoamingMode.values()[jsonObject.getInt(ROAMING_MODE)],
                    jsonObject.getInt(GROUP_ID)
            );
        } catch (JSONException e) {
            LogHelper.warn(TAG,e.getMessage());
            return new SpoolerTask();
        }
    }
}
