/*
 * A titled group of orders with an information pair, read by Gson from title, information and
 * orders; OrdersResponse holds one such list for current and one for previous orders.
 */
package com.orange.coreapps.data.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderList implements Serializable {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("information")
    private OrderInformation mInformation;
    /**
     * May be null when the key is absent; getOrderById checks for that before iterating.
     */
    @SerializedName("orders")
    private List<Order> mOrders;

    public OrderInformation getInformation() {
        return mInformation;
    }

    public List<Order> getOrders() {
        return mOrders;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setInformation(OrderInformation mInformation) {
        this.mInformation = mInformation;
    }

    public void setOrders(List<Order> mOrders) {
        this.mOrders = mOrders;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
