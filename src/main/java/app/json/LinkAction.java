package app.json;

import org.json.JSONException;
import org.json.JSONObject;

import listeners.ModelVisitor;

/** Opens the "uri" of the action. */
public class LinkAction extends BaseModel {

    public String uri;
    public String name;

    public LinkAction(JSONObject json) throws JSONException {
        super(json);
        uri = json.getString("uri");
        name = json.optString("name");
    }

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    @Override
    public void accept(ModelVisitor modelVisitor) {
    }

    @Override
    public String describe() {
        return "LinkAction{" + uri + "}";
    }

    @Override
    public String toString() {
        return describe();
    }
}
