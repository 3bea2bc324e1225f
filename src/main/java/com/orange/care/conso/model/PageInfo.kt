/*
 * Carries page header texts and an optional PushRLH block, which Gson fills from the JSON keys
 * named in each annotation.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so keys absent from the JSON keep them, and userActivityAccess
 * reads false unless the payload sets it.
 */
data class PageInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("titleOffer") val titleOffer: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("reinitDate") val reinitDate: String? = null,
    @SerializedName("reinitText") val reinitText: String? = null,
    @SerializedName("pushRLH") val pushRLH : PushRLH? = null,
    @SerializedName("userActivityAccess") val userActivityAccess : Boolean? = false
) : Serializable
