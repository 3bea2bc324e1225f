/*
 * Converts an item group to a JSON object holding its id and its transition filters, handing the
 * filter list to TransitionFilterSerializer in both directions. A null input, or a missing id or
 * transition_filters key, makes deserialize log and return null.
 */
package app.ssm.serialization;

import app.log.LogHelper;
import vallelix.session.model.ItemGroup;

import org.json.JSONException;
import org.json.JSONObject;

public class TransitionSerializer {

    public ItemGroup deserialize(JSONObject o) {
        if(o!= null) {
            try {
                return new ItemGroup(o.getInt("id"), new TransitionFilterSerializer().deserialize(o.getJSONArray("transition_filters")));
            } catch (JSONException e) {
                LogHelper.warn("SsmStepEntitySerializer",e.getMessage());
            }
        }
        return null;
    }

    public JSONObject serialize(ItemGroup data) {
        JSONObject o = new JSONObject();
        try {
            // getLevel is stored as id, the value deserialize passes back as the first constructor
            // argument.
            o.put("id", data.getLevel());
            o.put("transition_filters", new TransitionFilterSerializer().serialize(data.getItems()));
        } catch (JSONException e) {
            LogHelper.warn("SsmStepEntitySerializer",e.getMessage());
        }

        return o;
    }

}
