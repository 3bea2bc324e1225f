/*
 * Picks the entity serializer that matches an event configuration, either from the configuration's
 * runtime type or from the numeric event_type in its JSON. Type 1 maps to the event serializer and
 * type 2 to the group serializer. Anything unrecognised yields null, which callers must handle.
 */
package app.serializer;

import app.log.LogHelper;
import tbm.serialization.EntitySerializer;
import tbm.serialization.TimeBasedMonitoringEventSerializer;
import tbm.serialization.TimeBasedMonitoringGroupSerializer;
import app.events2.EventConfiguration;
import kpi.FormattedKpiGrouper;
import kpi.RangedKpiGrouper;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeBasedMonitoringEventEntitySerializer
{
    public EntitySerializer createEntityFromEvent(EventConfiguration configuration) {
        // RangedKpiGrouper is tested first, so a configuration that is an instance of both types
        // gets the group serializer.
        if (configuration instanceof RangedKpiGrouper) {
            return new TimeBasedMonitoringGroupSerializer();
        } else if (configuration instanceof FormattedKpiGrouper) {
            return new TimeBasedMonitoringEventSerializer();
        }
        return null;
    }

    public EntitySerializer createEntityFromJson(JSONObject jsonObject) {
        EntitySerializer entitySerializer = null;
        try {
            switch (jsonObject.getInt("event_type")) {
                case 1:
                    entitySerializer = new TimeBasedMonitoringEventSerializer();
                    break;
                case 2:
                    entitySerializer = new TimeBasedMonitoringGroupSerializer();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // A missing or non-integer event_type is logged, and null is returned.
            LogHelper.warn("TimeBasedMonitoringEventEntitySerializer", e.getMessage());
        }

        return entitySerializer;
    }
}
