package com.evdedex.lp_structured_content.data.model.elements.basic;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * The "style" of a text-based element: bold, italic, size (small, medium, large), text and
 * background colors, and the border color and radius of quick replies. A missing or unreadable
 * value is null (or false, or small), so the renderer's defaults apply.
 */
public class ElementStyle {

    public enum TextSize { small, medium, large }

    private final boolean bold;
    private final boolean italic;
    private final TextSize size;
    private final Integer textColor;
    private final Integer backgroundColor;
    private final Integer borderColor;
    private final Float borderRadius;

    public ElementStyle(JSONObject style) {
        JSONObject json = style != null ? style : new JSONObject();
        bold = json.optBoolean("bold");
        italic = json.optBoolean("italic");
        TextSize textSize = TextSize.small;
        for (TextSize value : TextSize.values()) {
            if (value.name().equals(json.optString("size"))) {
                textSize = value;
            }
        }
        size = textSize;
        textColor = color(json, "color");
        backgroundColor = color(json, "background-color");
        borderColor = color(json, "border-color");
        borderRadius = json.has("border-radius") ? (float) json.optDouble("border-radius") : null;
    }

    private static Integer color(JSONObject json, String key) {
        String value = json.optString(key);
        if (value.isEmpty()) {
            return null;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public TextSize getSize() {
        return size;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public Integer getBorderColor() {
        return borderColor;
    }

    public Float getBorderRadius() {
        return borderRadius;
    }
}
