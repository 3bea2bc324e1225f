/*
 * Gson-serializable pair of advertising tracker and code, both nullable and null by default.
 */
package com.orange.care.reco.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CappingBody(
    @SerializedName("advTracker")
    var advTracker : String? = null,
    @SerializedName("code")
    var code : String? = null
): Serializable
