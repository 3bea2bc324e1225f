/*
 * Converts an app-usage-time trigger to and from JSON with trigger_type 2. A nested trigger object
 * holds the package name, usage time and use_history flag. Any missing or mistyped field makes
 * parsing log a warning and return null.
 */
package app.trigger.json;

import org.json.JSONException;
import org.json.JSONObject;

import app.keys.LabelKey;
import app.log.LogHelper;

public class UsageTimeTriggerSerializer implements TriggerSerializer<LabelKey> {

    @Override
    public LabelKey deserialize(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            return parseTrigger(jsonObject);
        } catch (JSONException e) {
            LogHelper.warn("EldaTixTriggerEntitySerializer", e.getMessage());
            return null;
        }
    }

    public LabelKey parseTrigger(JSONObject jsonObject) {
        try {
            JSONObject trigger = jsonObject.getJSONObject("trigger");
            // All three fields are required. The constructor takes name, history flag, then usage
            // time, while serialize reads them back through getLabel, getCount and isEnabled.
            return new LabelKey(trigger.getString("application_package_name"), trigger.getBoolean("use_history"), trigger.getInt("usage_time"));
        } catch (JSONException e) {
            LogHelper.warn("EldaTixTriggerEntitySerializer", e.getMessage());
            return null;
        }
    }

    @Override
    public String serialize(LabelKey trigger) {
        JSONObject json = new JSONObject();
        JSONObject triggerPart = new JSONObject();

        try {
            // Type 2 marks usage-time triggers; the sibling serializers use 1 for dates and 3 for
            // launches.
            json.put("trigger_type", 2);

            triggerPart.put("application_package_name", trigger.getLabel());
            triggerPart.put("usage_time", trigger.getCount());
            triggerPart.put("use_history", trigger.isEnabled());

            json.put("trigger", triggerPart);
        } catch (JSONException e) {
            LogHelper.warn("EldaTixTriggerEntitySerializer", e.getLocalizedMessage());
        }
        return json.toString();
    }

}
