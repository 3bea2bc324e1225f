/*
 * Gson model of attributes that keeps the ADMessage and ADReport values as plain strings rather
 * than as the typed message and report models.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MlbCommResponseAttributes(
    @SerializedName("ADMessage")
    val adMessage: String? = null,
    @SerializedName("ADReport")
    val adReport: String? = null
) : Serializable
