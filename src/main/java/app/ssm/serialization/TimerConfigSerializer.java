/*
 * Maps an adaptive timer configuration to a JSON object with six keys, an enabled flag plus five
 * integer settings, and back. Writing logs any put failure and still returns the object built so
 * far. Reading returns a default-constructed configuration if any key is absent or of the wrong
 * type, so a partial object never produces a partly filled configuration.
 */
package app.ssm.serialization;

import app.log.LogHelper;
import config.AdaptiveTimerConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serialize timer configuration into JsonObject and back
 */
public class TimerConfigSerializer {

    public JSONObject serialize(AdaptiveTimerConfig config){
        JSONObject o = new JSONObject();
        try {
            o.put("enabled",config.isEnabled());
            o.put("min_timer",config.getMinTimer());
            o.put("max_timer",config.getMaxTimer());
            o.put("gps_distance",config.getGpsDistance());
            o.put("max_iteration",config.getMaxIteration());
            o.put("default_timer",config.getDefaultTimer());
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer",e.getMessage());
        }
        return o;
    }

    public AdaptiveTimerConfig deserialize(JSONObject o){
        try{
            // The argument order must match the constructor: enabled, min timer, max timer, GPS
            // distance, max iteration, default timer.
            return new AdaptiveTimerConfig(o.getBoolean("enabled"),
                    o.getInt("min_timer"),
                    o.getInt("max_timer"),
                    o.getInt("gps_distance"),
                    o.getInt("max_iteration"),
                    o.getInt("default_timer"));
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer",e.getMessage());
        }
        return new AdaptiveTimerConfig();
    }

}
