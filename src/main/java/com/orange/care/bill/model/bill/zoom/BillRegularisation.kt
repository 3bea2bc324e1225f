/*
 * Extends BillTitle with an intro text and a list of regularisation items read from JSON.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName

class BillRegularisation : BillTitle() {

    @SerializedName("intro")
    var intro: String? = null
        private set

    @SerializedName("items")
    val items = mutableListOf<BillRegularisationItem>()
}
