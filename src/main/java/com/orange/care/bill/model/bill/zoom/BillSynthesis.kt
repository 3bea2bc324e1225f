/*
 * Bill summary read by Gson; the messages list comes from the JSON key "message", and every field
 * stays null unless its key is present.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class BillSynthesis(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("message")
        val messages: ArrayList<String>? = null,
        @SerializedName("subMessage")
        val subMessage: String? = null,
        @SerializedName("code")
        val code: String? = null
) : Serializable
