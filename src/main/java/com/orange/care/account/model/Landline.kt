/*
 * Holds one landline number and its contact-information status, both nullable and filled from JSON
 * by Gson.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Landline(
        @SerializedName("number") var number: String? = null,
        @SerializedName("status") var status: ContactInformationsStatus? = null
) : Serializable
