/*
 * Converts an ApplicationStatisticsTask to a JSON object string and back: a list of
 * regular-expression strings plus eleven scalar settings made up of flags, counts and thresholds.
 * deserialize rebuilds the list first and then calls the twelve-argument constructor. A bad list
 * entry is only logged and skipped, but a missing or mistyped scalar key makes it log the error
 * and return a default task.
 */
package app.serializer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.task2.ApplicationStatisticsTask;

public class MonitoringTaskSerializer {

    private static final String TAG = "TaskEntitySerializer";

    private static final String ENABLED = "enabled";
    private static final String IDENTIFIER = "task_type";
    private static final String INTERVAL = "interval";
    private static final String REGEXPS = "regexps";

    private static final String PROFILES = "monitoring_conditions";
    private static final String VOLUME_THRESHOLD = "volume_threshold";
    private static final String USAGE_TRESHOLD = "usage_threshold_in_seconds";
    private static final String THROUGHPUT_THRESHOLD = "throughput_threshold";
    private static final String VOLUME_THRESHOLD_ENABLED = "volume_enabled";
    private static final String USAGE_THRESHOLD_ENABLED = "usage_enabled";
    private static final String THROUGHPUT_THRESHOLD_ENABLED = "throughput_enabled";
    private static final String CAMPAIGN_ID = "campaign_id";

    public String serialize(ApplicationStatisticsTask first) {

        JSONObject jsonObject = new JSONObject();
        JSONArray regexps = new JSONArray();

        // JSONArray.put of a string declares no JSONException, so this loop needs no try.
        for (String regexp : first.getNames()) {
            regexps.put(regexp);
        }

        try {

            // Keys hold the getters beside them rather than what their names suggest: task_type
            // holds getTaskId(), interval holds getStartIndex() and monitoring_conditions holds
            // getEndIndex(). The volume_enabled, usage_enabled and throughput_enabled keys hold
            // isSilent(), isVisible() and isRetryable().
            jsonObject.put(ENABLED, first.isEnabled());
            jsonObject.put(IDENTIFIER, first.getTaskId());
            jsonObject.put(INTERVAL, first.getStartIndex());
            jsonObject.put(REGEXPS, regexps);

            jsonObject.put(PROFILES, first.getEndIndex());
            jsonObject.put(VOLUME_THRESHOLD, first.getMinCount());
            jsonObject.put(USAGE_TRESHOLD, first.getMaxCount());
            jsonObject.put(THROUGHPUT_THRESHOLD, first.getTimeout());
            jsonObject.put(VOLUME_THRESHOLD_ENABLED, first.isSilent());
            jsonObject.put(USAGE_THRESHOLD_ENABLED, first.isVisible());
            jsonObject.put(THROUGHPUT_THRESHOLD_ENABLED, first.isRetryable());
            jsonObject.put(CAMPAIGN_ID, first.getPriority());

        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
        }
        return jsonObject.toString();
    }

    public ApplicationStatisticsTask deserialize(String entry) {

        try {

            JSONObject jsonObject = new JSONObject(entry);
            ArrayList<String> regexps = new ArrayList<>();
            JSONArray rgxpArray = jsonObject.getJSONArray(REGEXPS);

            for (int i = 0; i < rgxpArray.length(); ++i) {
                try {
                    regexps.add(rgxpArray.getString(i));
                } catch (JSONException e) {
                    LogHelper.warn(TAG, e.getLocalizedMessage());
                }
            }

            // The constructor takes the regexps list third, between task_type and interval, which
            // differs from the order serialize writes the keys; keep the two in step when adding
            // fields.
            return new ApplicationStatisticsTask(
                    jsonObject.getBoolean(ENABLED),
                    jsonObject.getInt(IDENTIFIER),
                    regexps,
                    jsonObject.getInt(INTERVAL),
                    jsonObject.getInt(PROFILES),
                    jsonObject.getInt(VOLUME_THRESHOLD),
                    jsonObject.getInt(USAGE_TRESHOLD),
                    jsonObject.getInt(THROUGHPUT_THRESHOLD),
                    jsonObject.getBoolean(VOLUME_THRESHOLD_ENABLED),
                    jsonObject.getBoolean(USAGE_THRESHOLD_ENABLED),
                    jsonObject.getBoolean(THROUGHPUT_THRESHOLD_ENABLED),
                    jsonObject.getInt(CAMPAIGN_ID)
            );

        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
            return new ApplicationStatisticsTask();
        }
    }
}
