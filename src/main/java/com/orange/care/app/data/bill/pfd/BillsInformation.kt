/*
 * Holds an optional title and a BillItem list that defaults to empty when its JSON key is missing.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BillsInformation(
        @SerializedName("title") val title: String? = null,
        @SerializedName("items") val items: List<BillItem> = ArrayList()
) : Serializable
