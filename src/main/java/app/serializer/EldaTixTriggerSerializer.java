/*
 * Chooses the per-type serializer for an event trigger: by the trigger's key class when writing,
 * and by the trigger_type number in its JSON when reading. It returns serializers, not triggers,
 * and callers then run the serializer they get back. Both lookups return null when nothing
 * matches, and the caller decides what to do with that.
 */
package app.serializer;

import org.json.JSONException;
import org.json.JSONObject;

import app.keys.DateKey;
import app.keys.Key2;
import app.keys.LabelKey;
import app.keys.NameKey;
import app.log.LogHelper;
import app.trigger.json.DateTimeTriggerSerializer;
import app.trigger.json.TriggerSerializer;
import app.trigger.json.UsageLaunchesTriggerSerializer;
import app.trigger.json.UsageTimeTriggerSerializer;

public class EldaTixTriggerSerializer {

    private static final String TAG = "EldaTixTriggerEntitySerializer";

    private static final String TYPE = "trigger_type";

    /**
     * The checks run in the order shown and the first matching instanceof wins; a null trigger or
     * any other Key2 class gives null.
     */
    public TriggerSerializer getSerializerFor(Key2 trigger) {

        if (trigger instanceof DateKey) {
            return new DateTimeTriggerSerializer();
        } else if ( trigger instanceof LabelKey) {
            return new UsageTimeTriggerSerializer();
        } else if (trigger instanceof NameKey) {
            return new UsageLaunchesTriggerSerializer();
        }

        return null;
    }

    public TriggerSerializer deserialize(String entry) {

        try {
            return deserializeFrom(new JSONObject(entry));
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
        }

        return null;
    }

    public TriggerSerializer deserializeFrom(JSONObject jsonObject) {
        try {
            // 1 maps to the date-time serializer, 2 to usage-time and 3 to usage-launches. Any
            // other number, or a missing or non-integer trigger_type, gives null.
            int type = jsonObject.getInt(TYPE);
            switch (type) {

                case 1:
                    return new DateTimeTriggerSerializer();
                case 2:
                    return new UsageTimeTriggerSerializer();
                case 3:
                    return new UsageLaunchesTriggerSerializer();
            }
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
        }
        return null;
    }

}
