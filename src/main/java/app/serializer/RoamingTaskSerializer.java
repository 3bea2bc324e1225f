/*
 * Converts a TicketTask to a four-field JSON object string and back, storing the roaming mode by
 * enum ordinal. deserialize rebuilds the task with the constructor in key order. On any JSON error
 * it logs the error and returns a default TicketTask.
 */
package app.serializer;

import com.v3d.zalveren.external.manager.RoamingMode;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.task2.TicketTask;

public class RoamingTaskSerializer {

    private static final String TAG = "TaskEntitySerializer";

    private static final String ENABLED = "enabled";
    private static final String INTERVAL = "interval";
    private static final String WIFI_ONLY = "wifi_only";
    private static final String ROAMING_MODE = "roaming_mode";

    public String serialize(TicketTask first) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(ENABLED, first.isEnabled());
            jsonObject.put(INTERVAL, first.getPriority());
            // wifi_only is filled from isVisible() and interval from getPriority(). Reordering the
            // RoamingMode constants would change what saved ordinals mean.
            jsonObject.put(WIFI_ONLY, first.isVisible());
            jsonObject.put(ROAMING_MODE, first.getRoamingMode().ordinal());
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
        }
        return jsonObject.toString();
    }

    public TicketTask deserialize(String entry) {
        try {
            JSONObject jsonObject = new JSONObject(entry);

            return new TicketTask(
                    jsonObject.getBoolean(ENABLED),
                    jsonObject.getInt(INTERVAL),
                    jsonObject.getBoolean(WIFI_ONLY),
                    RoamingMode.values()[jsonObject.getInt(ROAMING_MODE)]
            );
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
            return new TicketTask();
        }
    }
}
