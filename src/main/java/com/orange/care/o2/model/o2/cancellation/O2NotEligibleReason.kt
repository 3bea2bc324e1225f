/*
 * Gson fills this serializable reason from the JSON keys type, title and description, and any of
 * them may be null.
 */
package com.orange.care.o2.model.o2.cancellation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class O2NotEligibleReason(
    @SerializedName ("type")
    var type : String? = null,
    @SerializedName ("title")
    var title : String? = null,
    @SerializedName ("description")
    var description : String? = null) : Serializable
