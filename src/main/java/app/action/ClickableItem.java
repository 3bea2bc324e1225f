/*
 * Action model with an optional "click" object, read during construction after the tooltip and
 * type. parseClick stores the click's "metadata" array, then parseActions passes the "actions"
 * array and that metadata to ActionParser. The parsed list is reordered so PublishTextAction
 * entries come first. resolveType then maps the action types to "link", "button" or an empty
 * string.
 */
package app.action;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import action.parser.ActionParser;
import app.json.BaseModel;
import app.json.PublishTextAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ClickableItem extends TooltipAction {

    /**
     * Stays null when the model has no "click" object or the click has no "actions" array.
     */
    public List<BaseModel> actions;
    public JSONArray metadata;

    public ClickableItem(JSONObject model) throws JSONException {
        super(model);
        parseClick(model);
    }

    /**
     * Expects a non-null actions list; resolveType checks that before it calls here.
     */
    public final boolean hasAction(String actionName) {
        for (int i = 0; i < actions.size(); i++) {
            if (actions.get(i).getType().equals(actionName)) {
                return true;
            }
        }
        return false;
    }

    // Link and navigate actions take precedence over publish-text buttons
    public String resolveType() {
        // With no click data, or an empty parsed list, the item gets no type.
        if (actions == null || actions.size() <= 0)
            return "";

        String type;
        // Navigation wins over publishing: for [publishText, link] this returns "link", and only a
        // list with publishText and no navigate or link gives "button".
        if (hasAction("navigate") || hasAction("link")) {
            type = "link";
        } else if (hasAction("publishText")) {
            type = "button";
        } else {
            return "";
        }

        return type;
    }

    public final void parseActions(JSONObject click) {
        JSONArray actionsArray = click.optJSONArray("actions");
        if (actionsArray == null) return;

        actions = ActionParser.parseActions(actionsArray, metadata);
        if (actions != null && actions.size()>1) {
            // Collections.sort is stable, so only the publish-text entries move: [navigate,
            // publishText A, link, publishText B] becomes [A, B, navigate, link].
            Collections.sort(actions,actionOrder);
        }
    }

    public final void parseClick(JSONObject model) {
        JSONObject click = model.optJSONObject("click");
        if (click == null) {
            return;
        }

        // Metadata must be assigned before parseActions runs, because parseActions hands this
        // field to ActionParser.
        metadata = click.optJSONArray("metadata");
        parseActions(click);
    }

    public JSONArray getMetadata() {
        return metadata;
    }

    public List<BaseModel> getActions() {
        return actions;
    }

    public static Comparator<BaseModel> actionOrder = (o1, o2) -> {
        return compareActions(o1,o2);
    };

    /**
     * Returns -1 when only o1 is a PublishTextAction, 1 when only o2 is, and 0 otherwise, so
     * non-publish actions all count as equal.
     */
    public static int compareActions(BaseModel o1, BaseModel o2) {
        // Publish text actions are listed first
        if(o1 instanceof PublishTextAction){
            return o2 instanceof PublishTextAction ? 0 : -1;
        }
        return o2 instanceof PublishTextAction ? 1 : 0;
    }
}
