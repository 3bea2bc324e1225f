package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The texts of the screen that removes a discount from a beneficiary: its title, the notices shown
 * before confirming, and the success message.
 */
data class DeleteAction(
    @SerializedName("title") val title: String? = null,
    @SerializedName("effectiveMessage") val effectiveMessage: String? = null,
    @SerializedName("contactMessage") val contactMessage: String? = null,
    @SerializedName("billingMessage") val billingMessage: String? = null,
    @SerializedName("successLabel") val successLabel: String? = null,
    @SerializedName("successMessage") val successMessage: String? = null
) : Serializable
