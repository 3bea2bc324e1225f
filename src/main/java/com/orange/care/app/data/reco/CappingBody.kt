/*
 * Gson-mapped serializable pair of optional advTracker and code strings, both null until assigned.
 */
package com.orange.care.app.data.reco

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CappingBody (
        @SerializedName("advTracker")
        var advTracker: String? = null,
        @SerializedName("code")
        var code: String? = null
): Serializable
