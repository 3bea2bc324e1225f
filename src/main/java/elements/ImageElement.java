package elements;

import org.json.JSONException;
import org.json.JSONObject;

import app.action.ClickableItem;
import listeners.ModelVisitor;

/** An image loaded from "url", with an optional caption; tapping it runs its click actions. */
public class ImageElement extends ClickableItem {

    public String url;
    public String caption;

    public ImageElement(JSONObject json) throws JSONException {
        super(json);
        url = json.getString("url");
        caption = json.optString("caption");
    }

    public String getUrl() {
        return url;
    }

    public String getCaption() {
        return caption;
    }

    @Override
    public void accept(ModelVisitor modelVisitor) {
        modelVisitor.visit(this);
    }

    @Override
    public String toString() {
        return "ImageElement{" + url + "}\n";
    }
}
