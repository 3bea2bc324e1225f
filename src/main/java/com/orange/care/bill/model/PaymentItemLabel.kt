/*
 * One labelled item from JSON; isBullet defaults to true when a Kotlin caller omits it.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentItemLabel(@SerializedName("bullet") val isBullet: Boolean? = true,
                            @SerializedName("label") val label: String? = null) : Serializable
