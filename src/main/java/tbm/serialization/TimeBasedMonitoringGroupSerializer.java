package tbm.serialization;

import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.events2.EventConfiguration;
import kpi.RangedKpiGrouper;

/**
 * Serializer of {@link RangedKpiGrouper} ("event_type" 2): the event fields plus the range bounds.
 */
public class TimeBasedMonitoringGroupSerializer implements EntitySerializer {

    @Override
    public JSONObject serialize(EventConfiguration configuration) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("event_type", 2);
        o.put("event", configuration.getEvent().ordinal());
        o.put("events", TimeBasedMonitoringEventSerializer.writeEvents(configuration.getEvents()));
        JSONArray bounds = new JSONArray();
        for (Integer bound : ((RangedKpiGrouper) configuration).getBounds()) {
            bounds.put(bound.intValue());
        }
        o.put("bounds", bounds);
        return o;
    }

    @Override
    public EventConfiguration deserialize(JSONObject jsonObject) throws JSONException {
        List<Integer> bounds = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("bounds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                bounds.add(array.getInt(i));
            }
        }
        return new RangedKpiGrouper(EQKpiEvents.values()[jsonObject.getInt("event")],
                TimeBasedMonitoringEventSerializer.readEvents(jsonObject.optJSONArray("events")), bounds);
    }
}
