package elements;

import com.evdedex.lp_structured_content.data.model.elements.basic.ElementStyle;

import org.json.JSONException;
import org.json.JSONObject;

import app.action.TooltipAction;
import listeners.ModelVisitor;

/** A text of the message ("text" is required) with its style. */
public class TextElement extends TooltipAction {

    public String text;
    public ElementStyle style;

    public TextElement(JSONObject json) throws JSONException {
        super(json);
        text = json.getString("text");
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
        return "TextElement{" + text + "}\n";
    }
}
