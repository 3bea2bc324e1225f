/*
 * Adds a tooltip string to the base action; optString gives an empty string instead of throwing
 * when "tooltip" is absent.
 */
package app.action;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TooltipAction extends BaseAction {

    public String tooltip;

    public TooltipAction(JSONObject model) throws JSONException {
        super(model);
        tooltip = model.optString("tooltip");

    }

    public String getTooltip() {
        return tooltip;
    }
}
