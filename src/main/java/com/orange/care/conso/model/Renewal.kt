/*
 * Holds renewal text and date as raw strings from JSON.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key mainText fills the text property.
 */
data class Renewal (
    @SerializedName("mainText") var text: String? = null,
    @SerializedName("date") var date: String? = null
) : Serializable
