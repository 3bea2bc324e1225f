/*
 * Holds one bills entry of the dashboard, read from JSON by Gson.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * With every parameter defaulted, Kotlin emits a no-argument constructor, so Gson keeps pictoWarn
 * false and clickable true when those keys are absent.
 */
data class DashboardItemBills(@SerializedName("pictoWarn") val pictoWarn: Boolean? = false,
                              @SerializedName("cid") val cid: String? = null,
                              @SerializedName("clickable") val clickable: Boolean? = true,
                              @SerializedName("detail") val detail: String? = null,
                              @SerializedName("link") val link: Link? = null) : Serializable
