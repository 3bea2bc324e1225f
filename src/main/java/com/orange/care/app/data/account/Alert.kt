/*
 * Alert message text and button label from JSON, both nullable.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Alert(
    @SerializedName("message")
    var message: String? = null,

    @SerializedName("buttonText")
    var buttonText: String? = null
) : Serializable
