/*
 * Describes a mobile contact (number, status, alert and two opt-in choices), every field nullable
 * and filled by Gson.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Mobile(@SerializedName("alert")
                  var alert: Alert? = null,

                  @SerializedName("commercialOptinSelected")
                  var isCommercialOptinSelected: Boolean? = null,

                  @SerializedName("bargainOptinSelected")
                  var isBargainOptinSelected: Boolean? = null,

                  @SerializedName("number")
                  var number: String? = null,

                  @SerializedName("status")
                  var status: ContactInformationsStatus? = null) :
    Serializable
