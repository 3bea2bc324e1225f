/*
 * Gson model of rating settings. Every parameter has a default, so missing keys keep empty or zero
 * values, and JSON "minimalLaunches" fills minimalLaunch.
 */
package com.orange.care.core.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RatingModel(
    @SerializedName("eligibleTypes")
    val eligibleTypes: ArrayList<String> = arrayListOf(),

    @SerializedName("rotationDays")
    val rotationDays: Int = 0,

    @SerializedName("minimalLaunches")
    val minimalLaunch: Int = 0

) : Serializable
