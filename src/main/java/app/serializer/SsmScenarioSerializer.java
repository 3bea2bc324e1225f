/*
 * Converts a ScenarioConfig to a JSON object and back. The JSON holds scalar settings, a label, an
 * array of step entries, and three arrays and two objects handled by the ssm sub-serializers.
 * StepConfigSerializer chooses a per-type StepSerializer for each step, by class on write and by
 * step_type on read. Reading is all-or-nothing: an unknown step or any JSON error gives a default
 * ScenarioConfig.
 */
package app.serializer;

import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import app.ssm.serialization.NetworkGenerationSerializer;
import app.ssm.serialization.TestConfigSerializer;
import app.ssm.serialization.TimeWindowSerializer;
import app.ssm.serialization.TimerConfigSerializer;
import app.ssm.serialization.TriggerSerializer;
import scenario.ScenarioConfig;
import scenario.StepSerializer;

public class SsmScenarioSerializer {
    private static final String TAG = "TaskEntitySerializer";

    private static final String ENABLED = "enabled";
    private static final String IDENTIFIER = "id";
    private static final String ITERATION = "iteration";
    private static final String ACTIVE = "ignore_cancel";
    private static final String SEQUENCE = "duration";
    private static final String SETTINGS = "adaptive_timer";
    private static final String GPS = "random_timer";
    private static final String NAME = "label";
    private static final String FILTERS = "step_filters";
    private static final String TRIGGERS = "step_triggers";
    private static final String ACTIONS = "scheduling_periods";
    private static final String STEPS = "steps";

    public ScenarioConfig deserialize(String entry) {

        ArrayList<StepConfig> steps = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(entry);

            JSONArray stepsArray = jsonObject.getJSONArray(STEPS);
            for(int i = 0; i < stepsArray.length(); ++i) {

                String step = stepsArray.getString(i);
                // The step JSON is parsed twice: once to choose a serializer from step_type, and
                // again by that serializer to build the StepConfig.
                StepSerializer serializer = (StepSerializer) new StepConfigSerializer().deserialize(step);
                if (serializer != null) {
                    steps.add((StepConfig) serializer.deserialize(step));
                } else {
                    LogHelper.warn(TAG, "Couldn't find a SsmStepEntitySerializer for step : [" + step + "]");
                }

            }

            // A step without a serializer makes the list shorter than the array (4 entries, 3
            // built), and the whole scenario becomes a default ScenarioConfig. Otherwise the
            // twelve values are passed in this constructor order.
            ScenarioConfig scenario = steps.size() == stepsArray.length() ? new ScenarioConfig(
                    jsonObject.getInt(IDENTIFIER),
                    jsonObject.getBoolean(ENABLED),
                    jsonObject.getInt(ITERATION),
                    jsonObject.getBoolean(ACTIVE),
                    jsonObject.getInt(SEQUENCE),
                    steps,
                    new NetworkGenerationSerializer().deserialize(jsonObject.getJSONArray(FILTERS)),
                    new TriggerSerializer().deserialize(jsonObject.getJSONArray(TRIGGERS)),
                    new TimeWindowSerializer().deserialize(jsonObject.getJSONArray(ACTIONS)),
                    new TimerConfigSerializer().deserialize(jsonObject.getJSONObject(SETTINGS)),
                    new TestConfigSerializer().deserialize(jsonObject.getJSONObject(GPS)),
                    jsonObject.getString(NAME)
            ) : new ScenarioConfig();

            return scenario;

        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
            return new ScenarioConfig();
        }
    }

    public String serialize(ScenarioConfig first) {
        JSONObject jsonObject = new JSONObject();
        JSONArray stepsArray = new JSONArray();

        try {
            jsonObject.put(ENABLED, first.isEnabled());
            jsonObject.put(IDENTIFIER, first.getScriptId());
            jsonObject.put(ITERATION, first.getPriority());
            jsonObject.put(ACTIVE, first.isActive());
            jsonObject.put(SEQUENCE, first.getSequence());
            // deserialize reads adaptive_timer and random_timer with getJSONObject, and the
            // filter, trigger and period keys with getJSONArray. These sub-serializers' results
            // must be stored as those JSON types for the round trip to work.
            jsonObject.put(SETTINGS, new TimerConfigSerializer().serialize(first.getSettings()));
            jsonObject.put(GPS, new TestConfigSerializer().serialize(first.getGps()));
            jsonObject.put(NAME, first.getName());

            jsonObject.put(FILTERS, new NetworkGenerationSerializer().serialize(first.getFilters()));
            // This TriggerSerializer is the one from app.ssm.serialization, not the per-trigger
            // TriggerSerializer used for EldaTix tasks.
            jsonObject.put(TRIGGERS, new TriggerSerializer().serialize(first.getTriggers()));
            jsonObject.put(ACTIONS, new TimeWindowSerializer().serialize(first.getActions()));

            // Steps with no matching serializer are dropped without a log, so the written array
            // can be shorter than getSteps().
            for (StepConfig stepConfig : first.getSteps()) {
                StepSerializer<StepConfig> serializer = (StepSerializer<StepConfig>) new StepConfigSerializer().getSerializerFor(stepConfig);
                if (serializer != null) {
                    stepsArray.put(serializer.serialize(stepConfig));
                }
            }

            jsonObject.put(STEPS, stepsArray);
        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getLocalizedMessage());
        }
        return jsonObject.toString();
    }
}
