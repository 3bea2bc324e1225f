/*
 * Describes one regularisation entry read from JSON: a title, a label, label strings, label/amount
 * rows and an optional button.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillRegularisationItem : Serializable {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("label")
    var label: String? = null

    /**
     * Both lists start empty when constructed, so missing keys leave them empty rather than null.
     */
    @SerializedName("labelItems")
    val labelItems = mutableListOf<String>()

    @SerializedName("tabItems")
    val tabItems = mutableListOf<BillRegulationTabItem>()

    @SerializedName("button")
    var button: BillItem? = null
}
