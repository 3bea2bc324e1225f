/*
 * Gson reads a refund flag and message from JSON into this serializable value.
 */
package com.orange.care.o2.model.o2.cancellation

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The hasRefund argument has no default and may be null, which is distinct from false.
 */
data class O2Refund(
    @SerializedName ("hasRefund")
    var hasRefund : Boolean?,
    @SerializedName ("message")
    var message : String? = null) : Serializable
