/*
 * Services section of an order's content, read by Gson: its own code, label and status, plus a
 * "categories" array whose entries each hold their service items. The tree therefore runs from
 * OrderServices to OrderServiceCategory to OrderServiceItem.
 */
package com.orange.coreapps.data.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderServices implements Serializable {

    @SerializedName("code")
    private String mCode;
    /**
     * The JSON key is "categories" while the field and accessors use a longer name; only the
     * annotation value matters for parsing.
     */
    @SerializedName("categories")
    private List<OrderServiceCategory> mOrderServiceCategories;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("label")
    private String mLabel;

    public String getCode() {
        return mCode;
    }

    public String getLabel() {
        return mLabel;
    }

    public List<OrderServiceCategory> getOrderServiceCategories() {
        return mOrderServiceCategories;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public void setLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public void setOrderServiceCategories(List<OrderServiceCategory> mOrderServiceCategories) {
        this.mOrderServiceCategories = mOrderServiceCategories;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }
}
