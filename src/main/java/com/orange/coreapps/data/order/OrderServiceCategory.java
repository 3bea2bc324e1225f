/*
 * A named group of service items inside an order's services block, mapped by Gson from code, label
 * and an "items" array of OrderServiceItem.
 */
package com.orange.coreapps.data.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderServiceCategory implements Serializable {

    @SerializedName("code")
    private String mCode;
    @SerializedName("label")
    private String mLabel;
    /**
     * Null when the JSON has no items key, and an empty list when it has an empty array.
     */
    @SerializedName("items")
    private List<OrderServiceItem> mServiceItems;

    public String getCode() {
        return mCode;
    }

    public String getLabel() {
        return mLabel;
    }

    public List<OrderServiceItem> getServiceItems() {
        return mServiceItems;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public void setLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public void setServiceItems(List<OrderServiceItem> mServiceItems) {
        this.mServiceItems = mServiceItems;
    }
}
