/*
 * Base for layout elements that own child elements. The constructor reads a JSON array under a
 * key, builds each child through ElementFactory, links the child back to this container and keeps
 * the non-null children in order.
 */
package layout;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import action.parser.ElementFactory;
import app.action.BaseAction;
import app.action.TooltipAction;

public abstract class ElementContainer extends TooltipAction {

    /**
     * Default key; a non-empty key passed to the constructor replaces it.
     */
    public String elementsKey = "elements";
    public List<BaseAction> elements;

    public ElementContainer(JSONObject json) throws JSONException {
        this(json, null);
    }

    public ElementContainer(JSONObject json, String elementsKey) throws JSONException {
        super(json);
        if (!TextUtils.isEmpty(elementsKey)) {
            this.elementsKey = elementsKey;
        }
        elements = new ArrayList<>();
        // getJSONArray throws when the key is missing, so a container without that array fails to
        // construct.
        JSONArray arr = json.getJSONArray(this.elementsKey);
        for (int i = 0; i < arr.length(); i++) {
            JSONObject elementJson = arr.getJSONObject(i);
            // Children that the factory returns as null are skipped.
            BaseAction element = ElementFactory.Companion.createElement(elementJson);
            if (element != null) {
                element.setNext(this);
            }

            if (element != null) {
                elements.add(element);
            }
        }
    }

    public List<BaseAction> getElements() {
        return elements;
    }
}
