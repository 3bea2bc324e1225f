/*
 * Container element with a padding value, read from the JSON and defaulting to 0; its children
 * come from the default elements key.
 */
package layout;

import org.json.JSONException;
import org.json.JSONObject;

import app.action.BaseAction;
import listeners.ModelVisitor;

public class PaddedContainer extends ElementContainer {
    public int padding;

    public PaddedContainer(JSONObject json) throws JSONException {
        super(json);
        padding = json.optInt("padding", 0);
    }

    @Override
    public String toString() {
        // Lists each child's toString between the simple class name and the closing brackets.
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName() + "{\n");
        builder.append("Elements[\n");
        if (this.elements != null) {
            for (BaseAction element : this.elements) {
                builder.append(element.toString());
            }
        }
        return builder.append("]\n").append("}\n").toString();
    }

    public int getPadding() {
        return padding;
    }

    @Override
    public void accept(ModelVisitor modelVisitor) {
        modelVisitor.visit(this);
    }
}
