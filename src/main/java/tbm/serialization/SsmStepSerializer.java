package tbm.serialization;

import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.events2.EventConfiguration;
import app.log.LogHelper;
import app.serializer.TimeBasedMonitoringEventEntitySerializer;

/**
 * Serialise the event configurations of a time based monitoring task into a JsonArray and back.
 * Each entry is {"key": EQKpiEvents ordinal, "configuration": {...}}, the configuration written by
 * the serializer matching its kind.
 */
public class SsmStepSerializer {

    private final TimeBasedMonitoringEventEntitySerializer entities = new TimeBasedMonitoringEventEntitySerializer();

    /**
     * Configurations of an unknown kind, and entries that fail, are logged and left out.
     */
    public JSONArray serializeConfigurations(HashMap<EQKpiEvents, EventConfiguration> configurations) {
        JSONArray array = new JSONArray();
        if (configurations == null) {
            return array;
        }
        for (Map.Entry<EQKpiEvents, EventConfiguration> entry : configurations.entrySet()) {
            EntitySerializer serializer = entities.createEntityFromEvent(entry.getValue());
            if (serializer == null) {
                continue;
            }
            try {
                JSONObject o = new JSONObject();
                o.put("key", entry.getKey().ordinal());
                o.put("configuration", serializer.serialize(entry.getValue()));
                array.put(o);
            } catch (JSONException e) {
                LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
            }
        }
        return array;
    }

    /**
     * Entries that cannot be read are logged and left out.
     */
    public HashMap<EQKpiEvents, EventConfiguration> deserializeConfigurations(JSONArray array) {
        HashMap<EQKpiEvents, EventConfiguration> configurations = new HashMap<>();
        if (array == null) {
            return configurations;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject o = array.getJSONObject(i);
                JSONObject configuration = o.getJSONObject("configuration");
                EntitySerializer serializer = entities.createEntityFromJson(configuration);
                if (serializer != null) {
                    configurations.put(EQKpiEvents.values()[o.getInt("key")], serializer.deserialize(configuration));
                }
            } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
            }
        }
        return configurations;
    }
}
