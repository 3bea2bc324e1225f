/*
 * Converts an app-launch-count trigger to and from JSON with trigger_type 3. A nested trigger
 * object holds the package name, launch count and use_history flag. Any missing or mistyped field
 * makes parsing log a warning and return null.
 */
package app.trigger.json;

import org.json.JSONException;
import org.json.JSONObject;

import app.keys.NameKey;
import app.log.LogHelper;

public class UsageLaunchesTriggerSerializer implements TriggerSerializer<NameKey> {

    @Override
    public NameKey deserialize(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            return parseTrigger(jsonObject);
        } catch (JSONException e) {
            LogHelper.warn("EldaTixTriggerEntitySerializer", e.getMessage());
            return null;
        }
    }

    public NameKey parseTrigger(JSONObject jsonObject) {
        try {
            JSONObject trigger = jsonObject.getJSONObject("trigger");
            // All three fields are required. The constructor takes name, history flag, then count,
            // while serialize reads them back through getLabel, getCount and isEnabled.
            return new NameKey(trigger.getString("application_package_name"), trigger.getBoolean("use_history"), trigger.getInt("usage_launches"));
        } catch (JSONException e) {
            LogHelper.warn("EldaTixTriggerEntitySerializer", e.getMessage());
            return null;
        }
    }

    @Override
    public String serialize(NameKey trigger) {
        JSONObject json = new JSONObject();
        JSONObject triggerPart = new JSONObject();

        try {
            // Type 3 marks launch triggers; the sibling serializers write 1 for date triggers and
            // 2 for usage-time triggers.
            json.put("trigger_type", 3);
            triggerPart.put("application_package_name", trigger.getLabel());
            triggerPart.put("usage_launches", trigger.getCount());
            triggerPart.put("use_history", trigger.isEnabled());
            json.put("trigger", triggerPart);
        } catch (JSONException e) {
            LogHelper.warn("EldaTixTriggerEntitySerializer", e.getLocalizedMessage());
        }
        return json.toString();
    }

}
