/*
 * An open, mutable opt-in model with a label and an SMS flag, which subclasses extend.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class SubscriptDefaultOptin : Serializable {

    @SerializedName("label") var optinLabel: String? = null

    @SerializedName("bySMS") var isBySms: Boolean = false
}
