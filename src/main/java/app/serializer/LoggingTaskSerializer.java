/*
 * Converts a LogsTask to a four-field JSON object string and back. Only the log URL is optional on
 * read: a missing or unparsable log_url leaves it null with no log entry. Any other missing field
 * makes deserialize log the error and return a default LogsTask.
 */
package app.serializer;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.task2.LogsTask;

public class LoggingTaskSerializer {

    private static final String TAG = "TaskEntitySerializer";

    private static final String ENABLED = "enabled";
    private static final String INTERVAL = "interval";
    private static final String LEVEL = "level";
    private static final String LOG_URL = "log_url";

    public String serialize(LogsTask first) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(ENABLED, first.isEnabled());
            jsonObject.put(INTERVAL, first.getPriority());
            jsonObject.put(LEVEL, first.getRetryCount());
            // With org.json, putting a null value removes the key. A task without a URL is
            // therefore saved without log_url and reads back with a null URL.
            jsonObject.put(LOG_URL, first.getUrl());
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
        }
        return jsonObject.toString();
    }

    public LogsTask deserialize(String entry) {
        try {

            JSONObject jsonObject = new JSONObject(entry);

            URL url = null;
            try {
                url = new URL(jsonObject.getString(LOG_URL));
            } catch (MalformedURLException | JSONException e) {
            }

            return new LogsTask(
                    jsonObject.getBoolean(ENABLED),
                    jsonObject.getInt(INTERVAL),
                    jsonObject.getInt(LEVEL),
                    url
            );
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
            return new LogsTask();
        }

    }
}
