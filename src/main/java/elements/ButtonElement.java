package elements;

import com.evdedex.lp_structured_content.data.model.elements.basic.ElementStyle;

import org.json.JSONException;
import org.json.JSONObject;

import app.action.ClickableItem;
import listeners.ModelVisitor;

/** A button: its "title" is the text shown, its click actions run when tapped. */
public class ButtonElement extends ClickableItem {

    public String text;
    public ElementStyle style;

    public ButtonElement(JSONObject json) throws JSONException {
        super(json);
        text = json.getString("title");
        style = new ElementStyle(json.optJSONObject("style"));
    }

    public String getText() {
        return text;
    }

    public ElementStyle getStyle() {
        return style;
    }

    @Override
    public void accept(ModelVisitor modelVisitor) {
        modelVisitor.visit(this);
    }

    @Override
    public String toString() {
        return "ButtonElement{" + text + "}\n";
    }
}
