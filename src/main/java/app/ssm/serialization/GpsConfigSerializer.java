/*
 * Converts a GPS configuration to a JSON string and back through six fixed keys: status,
 * search_time, accuracy, mode, location_trigger and activity_enabled. The two readers share the
 * same key mapping, so a change to one key must be made in both readers and in the writer. On a
 * JSONException the readers log a warning and return a default-constructed configuration rather
 * than throwing.
 */
package app.ssm.serialization;

import app.log.LogHelper;

import com.v3d.android.library.core.configuration.GpsConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serialize GPS configuration into JsonObject or a String representing json object, and back
 */
public class GpsConfigSerializer {

    /**
     * Parsing happens inside the try, so malformed text falls back to the same default
     * configuration as a missing or mistyped key.
     */
    public GpsConfiguration fromJsonString(String data) {
        try {
            JSONObject o = new JSONObject(data);
            return new GpsConfiguration(o.getInt("status"),
                    o.getLong("search_time"),
                    o.getInt("accuracy"),
                    o.getInt("mode"),
                    o.getInt("location_trigger"),
                    o.getBoolean("activity_enabled"));
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer",e.getMessage());
        }
        return new GpsConfiguration();
    }

    /**
     * Same mapping as fromJsonString, for an object that has already been parsed.
     */
    public GpsConfiguration fromJson(JSONObject o) {
        try {
            return new GpsConfiguration(o.getInt("status"),
                    o.getLong("search_time"),
                    o.getInt("accuracy"),
                    o.getInt("mode"),
                    o.getInt("location_trigger"),
                    o.getBoolean("activity_enabled"));
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer",e.getMessage());
        }
        return new GpsConfiguration();
    }

    /**
     * Writes the six keys the readers expect, so the output can be read back by fromJsonString.
     */
    public String toJsonString(GpsConfiguration gpsConf) {
        JSONObject o = new JSONObject();
        try {
            o.put("status",gpsConf.getStatus());
            o.put("search_time",gpsConf.getSearchTime());
            o.put("accuracy",gpsConf.getAccuracy());
            o.put("mode",gpsConf.getMode());
            o.put("location_trigger",gpsConf.getLocationTrigger());
            o.put("activity_enabled",gpsConf.isActivityEnabled());

        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer",e.getMessage());
        }
        // If a put fails, the object built up to that point is still returned.
        return o.toString();
    }

}
