/*
 * Turns a JSON array of action objects into model objects, choosing a model class from each
 * object's "type" string. It returns null instead of a partial list when the input is null, a type
 * is unknown, or reading the JSON fails; each of these paths logs except the unknown-type one.
 * Only "publishText" actions receive the params array.
 */
package action.parser;

import java.util.ArrayList;
import java.util.List;

import app.json.BaseModel;
import app.json.JsonModel;
import app.json.LinkAction;
import app.json.NavigateAction;
import app.json.PublishTextAction;

import app.structuredcontent.ElementLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionParser {


    public static List<BaseModel> parseActions(JSONArray actions, JSONArray params){

        if (actions == null) {
            ElementLogger.instance.error("ActionParser", "parse: empty json");
            return null;
        }

        List<BaseModel> baseModels;

        try {
            baseModels = new ArrayList<>();
            for (int i = 0; i < actions.length(); i++) {
                BaseModel baseModel;
                JSONObject action = actions.getJSONObject(i);
                // getString throws JSONException when "type" is absent, so one bad entry sends the
                // whole call to the catch block.
                String type = action.getString("type");
                switch (type) {
                    case "link":
                        baseModel = new LinkAction(action);
                        break;
                    case "navigate":
                        baseModel = new NavigateAction(action);
                        break;
                    case "publishText":
                        baseModel = new PublishTextAction(action, params);
                        break;
                    // Both of these types share the generic JsonModel wrapper.
                    case "datePicker":
                    case "scheduleSlotList":
                        baseModel = new JsonModel(action);
                        break;
                    default:
                        // An unknown type drops the actions already parsed and returns null
                        // without logging; for example, ["link", "foo"] yields null, not one
                        // LinkAction.
                        return null;
                }
                baseModels.add(baseModel);
            }
            return baseModels;
        } catch (JSONException e) {
            ElementLogger.instance.error("ActionParser", "parse: error parsing action. Return null " + e);

            return null;
        }
    }
}
