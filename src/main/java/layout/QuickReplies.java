/*
 * Container of quick-reply elements read from the replies array, with a per-row item count that
 * defaults to 5.
 */
package layout;

import org.json.JSONException;
import org.json.JSONObject;

import listeners.ModelVisitor;

public class QuickReplies extends ElementContainer {

    public int itemsPerRow;

    public QuickReplies(JSONObject json) throws JSONException {
        super(json, "replies");
        itemsPerRow = json.optInt("itemsPerRow", 5);
    }

    @Override
    public String toString() {
        return null;
    }

    @Override
    public void accept(ModelVisitor modelVisitor) {
        modelVisitor.visit(this);
    }

    public int getItemsPerRow() {
        return itemsPerRow;
    }
}
