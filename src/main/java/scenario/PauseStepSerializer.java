/*
 * Converts a pause step configuration, which carries only a duration and a roaming mode, to and
 * from JSON. The outer object holds step_type 13 and a nested step object holds the two fields.
 */
package scenario;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.PauseStepConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;

/**
 * Class will be used to serialize deserialize pause step
 */
public class PauseStepSerializer implements StepSerializer<PauseStepConfig> {
    @Override
    public PauseStepConfig deserialize(String payload){
        try {
            JSONObject root = new JSONObject(payload);
            JSONObject stepConfig = root.getJSONObject("step");

            // No triggers, filters or GPS block are read for this step. A roaming_mode index
            // outside RoamingMode's range throws ArrayIndexOutOfBoundsException, not the caught
            // JSONException.
            return new PauseStepConfig(
                    stepConfig.getInt("duration"),
                    RoamingMode.values()[stepConfig.getInt("roaming_mode")]
            );
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }

        return null;
    }

    @Override
    public String serialize(PauseStepConfig entity) {
        JSONObject jsonData = new JSONObject();
        JSONObject stepConfig = new JSONObject();

        try {
            // 13 identifies a pause step; the roaming mode below is written as its ordinal.
            jsonData.put("step_type", 13);
            stepConfig.put("duration", entity.getDuration());
            stepConfig.put("roaming_mode", entity.getRoamingMode().ordinal());

            jsonData.put("step", stepConfig);
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer", e.getMessage());
        }
        return jsonData.toString();
    }
}
