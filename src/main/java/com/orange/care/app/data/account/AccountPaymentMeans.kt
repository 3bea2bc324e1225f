/*
 * Holds a Gson-mapped payment-means label and modification flag; either stays null when the JSON
 * omits it.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AccountPaymentMeans(
        @SerializedName("modificationsEnabled") var isModificationsEnabled: Boolean? = null,
        @SerializedName("paymentMeansLabel") var paymentMeansLabel: String? = null
) : Serializable
