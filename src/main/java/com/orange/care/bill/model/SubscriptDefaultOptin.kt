/*
 * Serializable opt-in base with a Gson-mapped label and SMS flag, defaulting to null and false.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class SubscriptDefaultOptin : Serializable {
    @SerializedName("label")
    val optinLabel: String? = null

    @SerializedName("bySMS")
    val isBySms = false
}
