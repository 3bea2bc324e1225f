/*
 * Models one consumption summary that Gson fills from JSON keys matching each property name.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists.
 */
data class Summary(@SerializedName("code")var code: String? = null,
                   @SerializedName("title")var title: String? = null,
                   @SerializedName("consumptionLabel")var consumptionLabel: String? = null,
                   @SerializedName("graphics")var graphics: List<Graphic> = ArrayList()) : Serializable
