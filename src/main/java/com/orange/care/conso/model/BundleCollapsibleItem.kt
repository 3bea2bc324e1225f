/*
 * Serializable Gson model for one entry of a collapsible bundle section; percent starts at -1
 * rather than 0, and the other fields start at null.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BundleCollapsibleItem (

    @SerializedName("text")
    var text: String? = null,

    @SerializedName("amount")
    var amount: String? = null,

    @SerializedName("percent")
    var percent: Int = -1,

    @SerializedName("colorCode")
    var colorCode: String? = null

) : Serializable
