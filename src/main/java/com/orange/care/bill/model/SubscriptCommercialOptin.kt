/*
 * Adds a Gson-mapped byEmail flag to the inherited label and SMS opt-in.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName

class SubscriptCommercialOptin : SubscriptDefaultOptin() {
    @SerializedName("byEmail")
    val isByEmail = false
}
