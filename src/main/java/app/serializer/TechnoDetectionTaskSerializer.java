/*
 * Converts a HandsFreeTask to a six-field JSON object string and back. deserialize passes the two
 * flags and four integers to the constructor in the same order serialize writes them. On a missing
 * or mistyped key, it logs the error and returns a default HandsFreeTask.
 */
package app.serializer;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.task2.HandsFreeTask;

public class TechnoDetectionTaskSerializer {

    private static final String TAG = "TaskEntitySerializer";

    private static final String ENABLED = "enabled";
    private static final String SSM_ONLY_ENABLED = "ssm_only_enabled";
    private static final String TASK_TYPE = "task_type";
    private static final String INTERVAL = "interval";
    private static final String TECHNO_DETAIL = "techno_detail";
    private static final String USAGE_DURATION = "usage_duration";

    public String serialize(HandsFreeTask origin) {

        JSONObject jsonObject = new JSONObject();

        try {
            // ssm_only_enabled holds isVisible(), task_type holds getId(), techno_detail holds
            // getMaxAttempts() and usage_duration holds getRetryDelay(). Only enabled and interval
            // match their getters by name.
            jsonObject.put(ENABLED, origin.isEnabled());
            jsonObject.put(SSM_ONLY_ENABLED, origin.isVisible());
            jsonObject.put(TASK_TYPE, origin.getId());
            jsonObject.put(INTERVAL, origin.getInterval());
            jsonObject.put(TECHNO_DETAIL, origin.getMaxAttempts());
            jsonObject.put(USAGE_DURATION, origin.getRetryDelay());
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
        }
        return jsonObject.toString();
    }

    public HandsFreeTask deserialize(String entry) {
        try {
            JSONObject jsonObject = new JSONObject(entry);
            return new HandsFreeTask(
                    jsonObject.getBoolean(ENABLED),
                    jsonObject.getBoolean(SSM_ONLY_ENABLED),
                    jsonObject.getInt(TASK_TYPE),
                    jsonObject.getInt(INTERVAL),
                    jsonObject.getInt(TECHNO_DETAIL),
                    jsonObject.getInt(USAGE_DURATION)
            );
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
            return new HandsFreeTask();
        }
    }
}
