/*
 * Adds an intro text and a list of regularisation items to BillTitle.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillRegularisation : BillTitle(), Serializable {
    @SerializedName("intro")
    var intro: String? = null

    /**
     * Starts empty, so a payload without this key leaves an empty list.
     */
    @SerializedName("items")
    val items = mutableListOf<BillRegularisationItem>()
}
