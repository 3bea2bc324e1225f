/*
 * Converts a MessageTask to a five-field JSON object string and back, storing the roaming mode by
 * its enum ordinal. deserialize passes the fields to the MessageTask constructor in the order they
 * are written. If a key is missing or of the wrong type, it logs the error and returns a default
 * MessageTask.
 */
package app.serializer;

import com.v3d.zalveren.external.manager.RoamingMode;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.task2.MessageTask;

public class NotificationTaskSerializer {

    private static final String TAG = "TaskEntitySerializer";

    private static final String ENABLED = "enabled";
    private static final String MESSAGE_ENABLED= "message_enabled_by_user";
    private static final String INTERVAL = "interval";
    private static final String WIFI_ONLY = "wifi_only";
    private static final String ROAMING_MODE = "roaming_mode";

    public String serialize(MessageTask first) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(ENABLED, first.isEnabled());
            // message_enabled_by_user holds isVisible(), interval holds getPriority() and
            // wifi_only holds isSilent(). deserialize feeds them back into the constructor in that
            // order.
            jsonObject.put(MESSAGE_ENABLED, first.isVisible());
            jsonObject.put(INTERVAL, first.getPriority());
            jsonObject.put(WIFI_ONLY, first.isSilent());
            jsonObject.put(ROAMING_MODE, first.getRoamingMode().ordinal());
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
        }
        return jsonObject.toString();
    }

    public MessageTask deserialize(String entry) {

        try {

            JSONObject jsonObject = new JSONObject(entry);
            return new MessageTask(
                    jsonObject.getBoolean(ENABLED),
                    jsonObject.getBoolean(MESSAGE_ENABLED),
                    jsonObject.getInt(INTERVAL),
                    jsonObject.getBoolean(WIFI_ONLY),
                    RoamingMode.values()[jsonObject.getInt(ROAMING_MODE)]
            );

        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
            return new MessageTask();
        }
    }
}
