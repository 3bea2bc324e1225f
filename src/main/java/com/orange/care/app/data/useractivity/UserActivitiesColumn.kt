/*
 * Serializable Gson model describing a column by code and label, with a sortable flag that
 * defaults to false rather than null.
 */
package com.orange.care.app.data.useractivity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserActivitiesColumn(
    @SerializedName("code") val code: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("sortable") val sortable: Boolean? = false
) : Serializable
