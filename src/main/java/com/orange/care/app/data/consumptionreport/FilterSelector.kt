/*
 * Gson fills title and label from the JSON keys of the same names, and each stays null when its
 * key is absent.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FilterSelector(

        @SerializedName("title")
        var title: String? = null,
        @SerializedName("label")
        var label: String? = null

) : Serializable
