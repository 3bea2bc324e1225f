/*
 * Writes an EldaTixTask as a JSON object of five integer fields plus an array of trigger entries,
 * and rebuilds it from that form. EldaTixTriggerSerializer picks a per-type TriggerSerializer for
 * each trigger: by the trigger's class when writing and by the trigger_type number inside each
 * entry when reading. Triggers are read all-or-nothing, and any JSON error gives a default
 * EldaTixTask instead of an exception.
 */
package app.serializer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.keys.Key2;
import app.log.LogHelper;
import app.task2.EldaTixTask;
import app.trigger.json.TriggerSerializer;

/**
 * Converts an EldaTixTask, including its typed trigger list, to and from JSON.
 */
public class EldaTixTaskSerializer {


    private static final String TAG = "TaskEntitySerializer";

    private static final String IDENTIFIER = "identifier";
    private static final String SURVEY_IDENTIFIER = "survey_identifier";
    private static final String REDISPLAY_DELAY = "redisplay_delay";
    private static final String VALIDITY_DURATION = "validity_duration";
    private static final String MAXIMUM_SURVEYS = "maximum_surveys";
    private static final String TRIGGER = "event_questionnaire_trigger";

    public String serialize(EldaTixTask first) {

        JSONObject jsonObject = new JSONObject();
        JSONArray triggers = new JSONArray();

        try {
            jsonObject.put(IDENTIFIER, first.getEventId());
            jsonObject.put(SURVEY_IDENTIFIER, first.getType());
            jsonObject.put(REDISPLAY_DELAY, first.getPageIndex());
            jsonObject.put(VALIDITY_DURATION, first.getPageCount());
            jsonObject.put(MAXIMUM_SURVEYS, first.getTimeout());

            // Triggers whose class has no serializer are left out of the array without a log, so
            // the saved list can be shorter than getQuestions().
            for(Key2 key : first.getQuestions()) {
                TriggerSerializer<Key2> serializer = (TriggerSerializer<Key2>) new EldaTixTriggerSerializer().getSerializerFor(key);
                if (serializer != null) {
                    triggers.put(serializer.serialize(key));
                }
            }

            jsonObject.put(TRIGGER, triggers);

        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getLocalizedMessage());
        }

        return jsonObject.toString();
    }

    /**
     * Trigger entries are read back with getString and then parsed twice: once to pick the
     * serializer from trigger_type, and once by that serializer to build the trigger.
     */
    public EldaTixTask deserialize(String entry) {

        ArrayList<Key2> triggers = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(entry);

            JSONArray triggerArray = jsonObject.getJSONArray(TRIGGER);
            for (int i = 0 ; i < triggerArray.length(); ++i) {
                String element = triggerArray.getString(i);
                TriggerSerializer<Key2> serializer = (TriggerSerializer<Key2>) new EldaTixTriggerSerializer().deserialize(element);
                if ( serializer != null) {
                    triggers.add((Key2) serializer.deserialize(element));
                } else {
                    LogHelper.warn(TAG, "Couldn't find a EldaTixTriggerEntitySerializer for trigger : [" + element + "]");
                }
            }

            // If even one entry had no serializer, the counts differ (three entries with one
            // unknown gives 2 against 3), and the whole task is replaced by a default EldaTixTask.
            return triggers.size() == triggerArray.length() ? new EldaTixTask(
                    jsonObject.getInt(IDENTIFIER),
                    jsonObject.getInt(SURVEY_IDENTIFIER),
                    jsonObject.getInt(REDISPLAY_DELAY),
                    jsonObject.getInt(VALIDITY_DURATION),
                    jsonObject.getInt(MAXIMUM_SURVEYS),
                    triggers
            ) : new EldaTixTask();

        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
            return new EldaTixTask();
        }
    }
}
