/*
 * Converts a date trigger to and from JSON shaped as {trigger_type:1, trigger:{date_time:millis}},
 * with millis counted since the epoch. Malformed input or a missing field is logged and yields
 * null.
 */
package app.trigger.json;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.keys.DateKey;
import app.log.LogHelper;

public class DateTimeTriggerSerializer implements TriggerSerializer<DateKey> {

    @Override
    public DateKey deserialize(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            return parseTrigger(jsonObject);
        } catch (JSONException e) {
            LogHelper.warn("EldaTixTriggerEntitySerializer", e.getMessage());
            return null;
        }
    }

    /**
     * Reads only the nested trigger object. trigger_type is not checked, so any object with a
     * numeric trigger.date_time parses.
     */
    public DateKey parseTrigger(JSONObject jsonObject) {
        try {
            JSONObject trigger = jsonObject.getJSONObject("trigger");
            return new DateKey(new Date(trigger.getLong("date_time")));
        } catch (JSONException e) {
            LogHelper.warn("EldaTixTriggerEntitySerializer", e.getMessage());
            return null;
        }
    }

    @Override
    public String serialize(DateKey trigger) {
        JSONObject json = new JSONObject();
        JSONObject triggerPart = new JSONObject();
        // The Calendar round trip keeps the same instant, so the written millis equal
        // trigger.getDate().getTime().
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(trigger.getDate());
        try {
            json.put("trigger_type", 1);
            triggerPart.put("date_time", calendar.getTimeInMillis());

            json.put("trigger", triggerPart);
        } catch (JSONException e) {
            // Even after a failure, the partly filled object is still returned as text.
            LogHelper.warn("EldaTixTriggerEntitySerializer", e.getLocalizedMessage());
        }
        return json.toString();
    }
}
