/*
 * Holds the header texts, reset information, an optional nested PushRLH and an activity-access
 * flag for a page, mapped from JSON by Gson through the serialized names.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is nullable with a default, so absent keys stay null, while userActivityAccess
 * starts as false yet may still hold null.
 */
data class PageInfo(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("titleOffer")
        val titleOffer: String? = null,
        @SerializedName("subtitle")
        val subtitle: String? = null,
        @SerializedName("reinitDate")
        val reinitDate: String? = null,
        @SerializedName("reinitText")
        val reinitText: String? = null,
        @SerializedName("pushRLH")
        val pushRLH: PushRLH? = null,
        @SerializedName("userActivityAccess")
        val userActivityAccess: Boolean? = false) : Serializable
