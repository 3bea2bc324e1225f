package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Bean for MLB Comm ListDiagnostics call
 */
data class MlbCommResponseListDiagnostics(
        @SerializedName("status")
        val status: ArrayList<String>? = null,
        @SerializedName("errors")
        val errors: ArrayList<MlbCommResponseErrors>? = null
) : Serializable
