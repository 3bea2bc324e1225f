package tbm.serialization;

import org.json.JSONException;
import org.json.JSONObject;

import app.events2.EventConfiguration;

/**
 * Writes one kind of event configuration as a JSON object and reads it back. The object carries
 * "event_type", which TimeBasedMonitoringEventEntitySerializer uses to pick the serializer again.
 */
public interface EntitySerializer {

    JSONObject serialize(EventConfiguration configuration) throws JSONException;

    EventConfiguration deserialize(JSONObject jsonObject) throws JSONException;
}
