/*
 * Serializable, titled list of bill items read by Gson; items starts as an empty list.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BillsInformation(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("items")
    val items: List<BillItem> = mutableListOf<BillItem>()
    ): Serializable
