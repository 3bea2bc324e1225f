/*
 * Layout row that holds child elements, optional border settings and column percentages. The
 * parent constructor parses the children first, so percentage completion can compare against the
 * child count.
 */
package layout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.action.BaseAction;
import app.structuredcontent.ElementLogger;
import listeners.ModelVisitor;

public class Row extends ElementContainer {

    public boolean vertical;
    public String  border = "";
    public boolean borderLine = true;
    public java.util.List<Integer> percentages = new ArrayList<>();

    public Row(JSONObject json) throws JSONException {
        super(json);
        // Vertical when the inherited type equals vertical; the parent constructor has already set
        // that type.
        vertical = this.type.equals("vertical");
        try {
            if (json.has("border")) {
                border = json.getString("border");
            }
            if (json.has("borderLine")) {
                borderLine = json.getBoolean("borderLine");
            }
            if (json.has("percentages")) {
                parsePercentages(json);
            }
        }
        catch(Exception e) {
            ElementLogger.instance.error("LayoutElement", "Failed to parse layout element " + e);
        }
    }

    /**
     * Copies the listed values and fills the remainder up to 100; an empty array adds nothing.
     */
    public final void parsePercentages(JSONObject json) throws JSONException {
        JSONArray arr = json.getJSONArray("percentages");

        if(arr.length() > 0) {
            int sum = 0;
            for(int i=0;i<arr.length();i++) {
                // Each entry is cast to Integer, so the values must be JSON integers.
                Integer value = (Integer) arr.get(i);
                percentages.add(value);
                sum += value;
            }

            // Spread the missing share over the elements without a percentage,
            // or give it to the last one when every element has one
            if(sum < 100 && elements.size() != percentages.size()) {
                // Example: percentages [50] with three children give diff 50 and dividedDiff 2, so
                // each child gets 25, for [50, 25, 25]. With more percentages than children,
                // dividedDiff is negative and nothing is added. A sum of 100 or more is kept
                // unchanged.
                int diff = 100 - sum;
                int dividedDiff = elements.size() - percentages.size();
                for(int i=0;i<dividedDiff;i++) {
                    percentages.add(diff / dividedDiff);
                }
            }
            else if(sum < 100) {
                // Example: [60, 30] with two children sums to 90, so the last value becomes 40,
                // for [60, 40].
                int val = percentages.get(percentages.size() - 1);
                percentages.set(percentages.size() - 1, val + (100 - sum));
            }
        }
    }

    public List<Integer> getPercentages() {
        return percentages;
    }

    @Override
    public String toString() {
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

    public String getBorder() {
        return border;
    }

    public boolean isBorderLine() {
        return borderLine;
    }

    public boolean isVertical() {
        return vertical;
    }

    @Override
    public void accept(ModelVisitor modelVisitor) {
        modelVisitor.visit(this);
    }
}
