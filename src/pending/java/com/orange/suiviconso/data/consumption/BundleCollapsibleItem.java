/*
 * One row of a collapsible group, holding a text, an amount, a color code and a percentage, each
 * filled by Gson from its JSON key.
 */
package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings ("WeakerAccess")
public class BundleCollapsibleItem implements Serializable {
    private static final long serialVersionUID = 0L;

    @SerializedName ("amount")
    private String mAmount;

    // Kept as a raw string; nothing here parses it or checks that it is a valid color.
    @SerializedName ("colorCode")
    private String mColorCode;

    // Starts at -1 and keeps that value when the JSON has no percent key, because Gson builds the
    // object with the default constructor before setting fields. A real value such as 0 or 75
    // replaces it.
    @SerializedName ("percent")
    private int mPercent = -1;

    @SerializedName ("text")
    private String mText;

    //*****************************************************************************************************************
    // GETTERS
    //*****************************************************************************************************************
    public String getAmount() {
        return mAmount;
    }

    public String getColorCode() {
        return mColorCode;
    }

    public int getPercent() {
        return mPercent;
    }

    public String getText() {
        return mText;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public void setColorCode(String colorCode) {
        mColorCode = colorCode;
    }

    public void setPercent(int percent) {
        mPercent = percent;
    }

    public void setText(String text) {
        mText = text;
    }
}
