/*
 * Converts a PostProcessingTask to and from a two-field JSON object string: an enabled flag and an
 * integer stored under interval, which serialize takes from getPriority(). deserialize passes both
 * to the constructor. If either key is missing or mistyped, it logs the error and returns a
 * default PostProcessingTask.
 */
package app.serializer;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.task2.PostProcessingTask;

public class PeriodicTaskSerializer {

    private static final String TAG = "TaskEntitySerializer";

    private static final String ENABLED = "enabled";
    private static final String INTERVAL = "interval";

    public String serialize(PostProcessingTask first) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(ENABLED, first.isEnabled());
            jsonObject.put(INTERVAL, first.getPriority());
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
        }
        return jsonObject.toString();
    }

    public PostProcessingTask deserialize(String entry) {

        try {
            JSONObject jsonObject = new JSONObject(entry);
            return new PostProcessingTask(
                    jsonObject.getBoolean(ENABLED),
                    jsonObject.getInt(INTERVAL)
            );
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
            return new PostProcessingTask();
        }
    }
}
