/*
 * Gson-mapped label and description of a modification; both stay null when the JSON omits them.
 */
package com.orange.care.app.data.aster

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AsterModification(
        @SerializedName("label") var label: String? = null,
        @SerializedName("description") var description: String? = null
) : Serializable
