package elements;

import org.json.JSONException;
import org.json.JSONObject;

import app.action.ClickableItem;
import listeners.ModelVisitor;

/** A place at latitude "la", longitude "lo"; tapping it runs its click actions. */
public class MapElement extends ClickableItem {

    public double latitude;
    public double longitude;

    public MapElement(JSONObject json) throws JSONException {
        super(json);
        latitude = json.getDouble("la");
        longitude = json.getDouble("lo");
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void accept(ModelVisitor modelVisitor) {
        modelVisitor.visit(this);
    }

    @Override
    public String toString() {
        return "MapElement{" + latitude + "," + longitude + "}\n";
    }
}
