package app.json;

import org.json.JSONException;
import org.json.JSONObject;

import listeners.ModelVisitor;

/** Shows the way to the place at latitude "la", longitude "lo". */
public class NavigateAction extends BaseModel {

    public double latitude;
    public double longitude;
    public String name;

    public NavigateAction(JSONObject json) throws JSONException {
        super(json);
        latitude = json.getDouble("la");
        longitude = json.getDouble("lo");
        name = json.optString("name");
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void accept(ModelVisitor modelVisitor) {
    }

    @Override
    public String describe() {
        return "NavigateAction{" + latitude + "," + longitude + "}";
    }

    @Override
    public String toString() {
        return describe();
    }
}
