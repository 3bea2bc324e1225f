package tbm.serialization;

import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.events2.EventConfiguration;
import kpi.FormattedKpiGrouper;

/**
 * Serializer of {@link FormattedKpiGrouper} ("event_type" 1). Events are stored as EQKpiEvents
 * ordinals.
 */
public class TimeBasedMonitoringEventSerializer implements EntitySerializer {

    @Override
    public JSONObject serialize(EventConfiguration configuration) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("event_type", 1);
        o.put("event", configuration.getEvent().ordinal());
        o.put("events", writeEvents(configuration.getEvents()));
        return o;
    }

    @Override
    public EventConfiguration deserialize(JSONObject jsonObject) throws JSONException {
        return new FormattedKpiGrouper(EQKpiEvents.values()[jsonObject.getInt("event")],
                readEvents(jsonObject.optJSONArray("events")));
    }

    static JSONArray writeEvents(HashSet<EQKpiEvents> events) {
        JSONArray array = new JSONArray();
        if (events != null) {
            for (EQKpiEvents event : events) {
                array.put(event.ordinal());
            }
        }
        return array;
    }

    static HashSet<EQKpiEvents> readEvents(JSONArray array) throws JSONException {
        HashSet<EQKpiEvents> events = new HashSet<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                events.add(EQKpiEvents.values()[array.getInt(i)]);
            }
        }
        return events;
    }
}
