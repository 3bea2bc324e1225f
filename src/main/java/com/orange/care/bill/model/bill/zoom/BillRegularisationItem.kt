/*
 * Models one regularisation block: an optional button, label and title, plus lists of text lines
 * and label/amount rows.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BillRegularisationItem : Serializable {

    @SerializedName("button")
    var button: BillItem? = null
        /**
         * Private setters leave these values read-only to other code, so only reflection-based
         * parsing fills them.
         */
        private set

    @SerializedName("label")
    var label: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("labelItems")
    val labelItems = mutableListOf<String>()

    @SerializedName("tabItems")
    val tabItems = mutableListOf<BillRegulationTabItem>()
}
