/*
 * Response listing current and previous orders plus a search block, extending AbstractError.
 * getOrderById walks the current list first, then the previous list, and returns the first order
 * whose id equals the argument.
 */
package com.orange.coreapps.data.order;

import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.erable.AbstractError;

import java.io.Serializable;

public class OrdersResponse extends AbstractError implements Serializable {

    @SerializedName("currentOrders")
    private OrderList mCurrentOrders;
    @SerializedName("previousOrders")
    private OrderList mPreviousOrders;
    @SerializedName("search")
    private OrderSearch mSearch;

    public OrderList getCurrentOrders() {
        return mCurrentOrders;
    }

    /**
     * Returns null for a null id, when neither list contains it, or when both lists or their order
     * arrays are missing; an id present in both lists resolves to the current one.
     */
    public Order getOrderById(String id) {
        Order order = null;
        if (id != null) {
            if (getCurrentOrders() != null && getCurrentOrders().getOrders() != null) {
                for (Order mOrder : getCurrentOrders().getOrders()) {
                    if (id.equals(mOrder.getId())) {
                        order = mOrder;
                        break;
                    }
                }
            }
            // Runs only when the current orders gave no match; for example, id "7" absent from
            // current orders is then looked up among previous ones.
            if (order == null && getPreviousOrders() != null && getPreviousOrders().getOrders() != null) {
                for (Order mOrder : getPreviousOrders().getOrders()) {
                    if (id.equals(mOrder.getId())) {
                        order = mOrder;
                        break;
                    }
                }
            }
        }
        return order;
    }

    public OrderList getPreviousOrders() {
        return mPreviousOrders;
    }

    public OrderSearch getSearch() {
        return mSearch;
    }

    public void setCurrentOrders(OrderList mCurrentOrders) {
        this.mCurrentOrders = mCurrentOrders;
    }

    public void setPreviousOrders(OrderList mPreviousOrders) {
        this.mPreviousOrders = mPreviousOrders;
    }

    public void setSearch(OrderSearch mSearch) {
        this.mSearch = mSearch;
    }
}
