package app.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listeners.ModelVisitor;

/**
 * Sends "text" as the consumer's message. The id is the first "id" found in the click's metadata
 * (empty when there is none), so the agent side knows which choice was made.
 */
public class PublishTextAction extends BaseModel {

    public String text;
    public String id = "";

    public PublishTextAction(JSONObject json, JSONArray metadata) throws JSONException {
        super(json);
        text = json.getString("text");
        if (metadata != null) {
            for (int i = 0; i < metadata.length() && id.isEmpty(); i++) {
                JSONObject item = metadata.optJSONObject(i);
                if (item != null) {
                    id = item.optString("id");
                }
            }
        }
    }

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

    @Override
    public void accept(ModelVisitor modelVisitor) {
    }

    @Override
    public String describe() {
        return "PublishTextAction{" + text + "}";
    }

    @Override
    public String toString() {
        return describe();
    }
}
