/*
 * Landline number and its verification status as read by Gson; either stays null when its key is
 * missing.
 */
package com.orange.care.rdv.model.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Landline(
    @SerializedName("number")
    var number: String? = null,

    @SerializedName("status")
    var status: ContactInformationsStatus? = null
) : Serializable
