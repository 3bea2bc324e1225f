/*
 * Open Gson model holding three nullable strings that subclasses inherit.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class BillTitle : Serializable {
    @SerializedName("label")
    var label: String? = null

    @SerializedName("subLabel")
    var subLabel: String? = null
        /**
         * Gson fills it by reflection, but other classes can only read it.
         */
        private set

    @SerializedName("title")
    var title: String? = null
}
