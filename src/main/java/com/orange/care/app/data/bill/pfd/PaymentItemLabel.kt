/*
 * A Gson-mapped payment line with its label text and a flag for whether to show a bullet.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PaymentItemLabel(@SerializedName("bullet") val isBullet: Boolean? = true,
                            @SerializedName("label") val label: String? = null) : Serializable
