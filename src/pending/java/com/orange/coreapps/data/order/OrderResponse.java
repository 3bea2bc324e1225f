/*
 * Response carrying one order under the JSON key "order", on top of whatever AbstractError
 * contributes.
 */
package com.orange.coreapps.data.order;

import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.erable.AbstractError;

import java.io.Serializable;

public class OrderResponse extends AbstractError implements Serializable {

    @SerializedName("order")
    private Order mOrder;

    public Order getOrder() {
        return mOrder;
    }

    public void setOrder(Order mOrder) {
        this.mOrder = mOrder;
    }
}
