/*
 * Gauge data holding a color and a percentage, both kept as the raw JSON strings; GaugeInfo
 * extends it with a range.
 */
package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// donnée quand les éléments sont affichés avec une jauge
@SuppressWarnings ("WeakerAccess")
public class Gauge implements Serializable {
    private static final long serialVersionUID = 0L;

    @SerializedName ("color")
    private String mColor;

    // Unlike the int percent in BundleCollapsibleItem, this stays a string and is null when
    // absent.
    @SerializedName ("percent")
    private String mPercent;

    public String getColor() {
        return mColor;
    }

    public String getPercent() {
        return mPercent;
    }

    public void setColor(String color) {
        mColor = color;
    }

    public void setPercent(String percent) {
        mPercent = percent;
    }
}
