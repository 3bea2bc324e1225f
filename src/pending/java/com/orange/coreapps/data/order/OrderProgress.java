/*
 * Progress timeline of an order: a title, an int current value, an information pair and the list
 * of steps, each step carrying its own state. Gson fills the fields from the keys title, current,
 * information and steps.
 */
package com.orange.coreapps.data.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderProgress implements Serializable {

    @SerializedName("title")
    private String mTitle;
    /**
     * A primitive int, so a missing "current" key leaves it at 0 rather than null.
     */
    @SerializedName("current")
    private int mCurrent;
    @SerializedName("information")
    private OrderInformation mOrderInformation;
    @SerializedName("steps")
    private List<OrderProgressStep> mOrderProgressSteps;

    public int getCurrent() {
        return mCurrent;
    }

    public OrderInformation getOrderInformation() {
        return mOrderInformation;
    }

    public List<OrderProgressStep> getOrderProgressSteps() {
        return mOrderProgressSteps;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setCurrent(int mCurrent) {
        this.mCurrent = mCurrent;
    }

    public void setOrderInformation(OrderInformation mOrderInformation) {
        this.mOrderInformation = mOrderInformation;
    }

    public void setOrderProgressSteps(List<OrderProgressStep> mOrderProgressSteps) {
        this.mOrderProgressSteps = mOrderProgressSteps;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
