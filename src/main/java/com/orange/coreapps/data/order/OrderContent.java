/*
 * Gson-mapped content block of an order: a title, the JSON "items" list of ordered items and the
 * "services" object. Each field is bound by @SerializedName, so renaming a Java field is harmless,
 * but changing an annotation value breaks parsing of that key.
 */
package com.orange.coreapps.data.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderContent implements Serializable {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("items")
    private List<OrderContentItem> mContentItems;
    @SerializedName("services")
    private OrderServices mServices;

    public List<OrderContentItem> getContentItems() {
        return mContentItems;
    }

    public OrderServices getServices() {
        return mServices;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setContentItems(List<OrderContentItem> mContentItems) {
        this.mContentItems = mContentItems;
    }

    public void setServices(OrderServices mServices) {
        this.mServices = mServices;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
