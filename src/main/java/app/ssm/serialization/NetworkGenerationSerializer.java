/*
 * Converts a list of step filters to a JSON array of network-generation enum ordinals and back.
 * Each element is read in its own try block, so a non-integer element is logged and skipped while
 * the rest are kept. A null array yields an empty list.
 */
package app.ssm.serialization;

import app.log.LogHelper;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.StepFilterConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NetworkGenerationSerializer {

    public List<StepFilterConfig> deserialize(JSONArray array) {
        List<StepFilterConfig> conf = new ArrayList<StepFilterConfig>();
        if(array != null) {
            for (int i = 0; i < array.length(); i ++){
                try {
                    // The stored int indexes EQNetworkGeneration.values(), so the enum's
                    // declaration order must match the order used when writing; for example, 2
                    // maps to the third constant.
                    StepFilterConfig entry = new StepFilterConfig(EQNetworkGeneration.values()[array.getInt(i)]);
                    conf.add(entry);
                } catch (JSONException e) {
                    LogHelper.warn("SsmStepEntitySerializer",e.getLocalizedMessage());
                }

            }
        }
        return conf;
    }


    public JSONArray serialize(List<StepFilterConfig> data)  {
        JSONArray array = new JSONArray();

        for (StepFilterConfig entry : data) {
            // Ordinals are written here because that is the form deserialize reads back.
            array.put(entry.getNetworkGeneration().ordinal());
        }
        return array;
    }
}
