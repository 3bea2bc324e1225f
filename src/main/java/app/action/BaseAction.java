/*
 * Abstract base for action models built from a JSON object, whose required "type" string is read
 * at construction. Each instance can point to a next action, so actions can be linked into a
 * singly linked chain. It also holds four boolean flags that start true and are replaced together
 * by setFlags. Subclasses must supply toString.
 */
package app.action;

import listeners.ConnectionState;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAction implements ConnectionState {
    public String type;
    public BaseAction next;

    /**
     * All four flags default to true, so an action that never has setFlags called reports every
     * flag as set.
     */
    public boolean flagOne = true;
    public boolean flagTwo = true;
    public boolean flagThree = true;
    public boolean flagFour = true;

    public BaseAction(JSONObject model) throws JSONException {
        // getString throws JSONException when "type" is absent, so every subclass constructor
        // fails on a model without a type.
        type = model.getString("type");
    }

    public String getType() {
        return type;
    }

    @Override
    public abstract String toString();

    /**
     * Overwrites all four flags at once in argument order, so a caller changing one flag must pass
     * the current values of the other three.
     */
    public void setFlags(boolean flagOne,boolean flagTwo,boolean flagThree,boolean flagFour){
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.flagFour = flagFour;
    }

    public BaseAction getNext() {
        return next;
    }

    public void setNext(BaseAction next){
        this.next = next;
    }
}
