/*
 * Holds one consumption summary for the dashboard as read by Gson: titles, a date with display
 * text, family code and type, and a nested ConsumptionBundle.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.conso.model.ConsumptionBundle
import java.io.Serializable

/**
 * All values default to null except clickable, which is true when absent; Java serialization of
 * this object fails at runtime if a set bundle is not itself Serializable.
 */
data class DashboardItemConso(@SerializedName("title") val title: String? = null,
                              @SerializedName("titleLong") val titleLong: String? = null,
                              @SerializedName("date") val date: String? = null,
                              @SerializedName("dateText") val dateText: String? = null,
                              @SerializedName("familyCode") val familyCode: String? = null,
                              @SerializedName("familyType") val familyType: String? = null,
                              @SerializedName("bundle") val bundle: ConsumptionBundle? = null,
                              @SerializedName("clickable") val clickable: Boolean? = true) : Serializable
