/*
 * Wraps one nullable value read from the JSON key cfsid.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CfsidValue(
        @SerializedName("cfsid")
        val csfid: String? = null
) : Serializable
