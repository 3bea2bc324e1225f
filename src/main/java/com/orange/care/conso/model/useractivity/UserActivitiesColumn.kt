package com.orange.care.conso.model.useractivity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Column metadata for a CRA request
 */
data class UserActivitiesColumn(
    @SerializedName("code") val code: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("sortable") val sortable: Boolean? = false)
    : Serializable
