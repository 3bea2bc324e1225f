/*
 * Adds an e-mail opt-in flag to the label and SMS fields it inherits.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SubscriptCommercialOptin : SubscriptDefaultOptin(), Serializable {

    @SerializedName("byEmail") var isByEmail: Boolean = false
}
