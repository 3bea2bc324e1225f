/*
 * Holds a button's label, action string and optional paper bill, parsed by Gson; every field
 * defaults to null.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Button(
    @SerializedName("label") val label: String? = null,
    @SerializedName("action") val action: String? = null,
    @SerializedName("paperBill") val paperBill: PaperBill? = null
) : Serializable
