/*
 * Converts schedule entries to and from a JSON array of objects holding weekday, period_start and
 * period_end. Each element is handled in its own try block. On read, a malformed element is logged
 * and dropped without losing the others; on write, an entry that fails is skipped. A null input
 * array yields an empty list.
 */
package app.ssm.serialization;

import app.log.LogHelper;
import app.settings.ScheduleEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeWindowSerializer {

    public List<ScheduleEntry> deserialize(JSONArray array) {
        List<ScheduleEntry> conf = new ArrayList<ScheduleEntry>();
        if(array != null) {
            for (int i = 0; i < array.length(); i ++){
                try {
                    JSONObject o = array.getJSONObject(i);
                    int weekday = o.getInt("weekday");
                    // Start and end stay as strings exactly as stored; no time parsing or ordering
                    // check happens here.
                    String start = o.getString("period_start");
                    String end = o.getString("period_end");
                    conf.add(new ScheduleEntry(weekday,start, end));
                } catch (JSONException e) {
                    LogHelper.warn("SsmStepEntitySerializer",e.getLocalizedMessage());
                }

            }
        }
        return conf;
    }


    public JSONArray serialize(List<ScheduleEntry> data)  {
        JSONArray array = new JSONArray();
        // Entries are written in list order, and deserialize keeps that order when reading them
        // back.
        for (ScheduleEntry entry : data) {
            try {
                JSONObject o = new JSONObject();
                o.put("weekday",entry.getDayOfWeek());
                o.put("period_start",entry.getStartTime());
                o.put("period_end",entry.getEndTime());
                array.put(o);
            } catch (JSONException e) {
                LogHelper.warn("SsmStepEntitySerializer",e.getMessage());
            }
        }
        return array;
    }
}
