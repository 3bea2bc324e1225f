/*
 * Open, serializable label, title and sub-label set from JSON by Gson.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BillTitle : Serializable {
    @SerializedName("label")
    var label: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("subLabel")
    var subLabel: String? = null
        /**
         * Other code can only read it, since the setter is private.
         */
        private set
}
