/*
 * Gson model of a response body carrying an optional status and an optional list of errors.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both fields default to null, so a missing JSON key leaves them null.
 */
data class MlbCommResponse(
    @SerializedName("status")
    val status: MlbCommResponseStatus? = null,
    @SerializedName("errors")
    val errors: ArrayList<MlbCommResponseErrors>? = null
) : Serializable
