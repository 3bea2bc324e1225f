/*
 * Optional message and button text, both nullable, that Gson fills from the JSON keys shown.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Alert(
    @SerializedName("message") var message: String? = null,
    @SerializedName("buttonText") var buttonText: String? = null
) : Serializable
