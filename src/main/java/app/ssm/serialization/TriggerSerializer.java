package app.ssm.serialization;

import app.log.LogHelper;

import com.v3d.zalveren.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serialise triggers configuration into JsonArray of event ordinals and back
 */
public class TriggerSerializer {

    /**
     * Events are stored as ordinals of EQKpiEvents, so the enum's order must stay the same. An
     * out-of-range value is logged and left out.
     */
    public List<StepTriggerConfig> deserialize(JSONArray array) {
        List<StepTriggerConfig> conf = new ArrayList<StepTriggerConfig>();
        if(array != null) {
            for (int i = 0; i < array.length(); i ++){
                try {
                    conf.add(new StepTriggerConfig(EQKpiEvents.values()[array.getInt(i)]));
                } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                    LogHelper.warn("SsmStepEntitySerializer",e.getLocalizedMessage());
                }

            }
        }
        return conf;
    }


    public JSONArray serialize(List<StepTriggerConfig> data)  {
        JSONArray array = new JSONArray();

        for (StepTriggerConfig entry : data) {
            array.put(entry.getEvent().ordinal());
        }
        return array;
    }
}
