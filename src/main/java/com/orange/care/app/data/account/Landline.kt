/*
 * Carries a landline number and its contact-information status, read from JSON by Gson; either may
 * be null.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Landline(@SerializedName("number")
                    var number: String? = null,

                    @SerializedName("status")
                    var status: ContactInformationsStatus? = null) :
    Serializable
