/*
 * Serializable alert message with an optional button text, both nullable and read by Gson.
 */
package com.orange.care.rdv.model.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Alert(
    @SerializedName("message") var message: String? = null,
    @SerializedName("buttonText") var buttonText: String? = null
) : Serializable
