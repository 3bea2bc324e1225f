/*
 * Describes one collapsible group inside a bundle's details: a title, a total, an optional button
 * and a list of BundleCollapsibleItem rows, all read by Gson from the named JSON keys.
 */
package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings ("WeakerAccess")
public class BundleCollapsible implements Serializable {
    private static final long serialVersionUID = 0L;

    // Read from totalAmount but exposed as getAmount; it is kept as text, so no sums are computed
    // here.
    @SerializedName ("totalAmount")
    private String mAmount;

    @SerializedName ("button")
    private ButtonElement mButtonElement;

    // Both flags stay false when their keys are absent from the JSON.
    @SerializedName ("collapsible")
    private boolean mCollapsible;

    @SerializedName ("displayGraph")
    private boolean mDisplayGraph;

    // Null when items is missing. getItems returns this same list, so changes made through it
    // change this object.
    @SerializedName ("items")
    private ArrayList<BundleCollapsibleItem> mItems;

    @SerializedName ("title")
    private String mTitle;

    // Static accessor that always returns 0, the value of serialVersionUID.
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAmount() {
        return mAmount;
    }

    public ButtonElement getButtonElement() {
        return mButtonElement;
    }

    public ArrayList<BundleCollapsibleItem> getItems() {
        return mItems;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isCollapsible() {
        return mCollapsible;
    }

    public boolean isDisplayGraph() {
        return mDisplayGraph;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public void setButtonElement(ButtonElement buttonElement) {
        mButtonElement = buttonElement;
    }

    public void setCollapsible(boolean collapsible) {
        mCollapsible = collapsible;
    }

    public void setDisplayGraph(boolean displayGraph) {
        mDisplayGraph = displayGraph;
    }

    public void setItems(ArrayList<BundleCollapsibleItem> items) {
        mItems = items;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
