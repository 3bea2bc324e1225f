/*
 * Gson-mapped, serializable dashboard consumption item that holds titles, a date with its display
 * text, family code and type, and a consumption bundle.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.conso.ConsumptionBundle
import java.io.Serializable

/**
 * When built in Kotlin without that argument, clickable defaults to true.
 */
data class DashboardItemConso(
        @SerializedName("title") val title: String? = null,
        @SerializedName("titleLong") val titleLong: String? = null,
        @SerializedName("date") val date: String? = null,
        @SerializedName("dateText") val dateText: String? = null,
        @SerializedName("familyCode") val familyCode: String? = null,
        @SerializedName("familyType") val familyType: String? = null,
        @SerializedName("bundle") val bundle: ConsumptionBundle? = null,
        @SerializedName("clickable") val clickable: Boolean? = true) : Serializable
