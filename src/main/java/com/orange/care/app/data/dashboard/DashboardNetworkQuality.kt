/*
 * Gson model of network-quality flags and a link, plus a body-declared level.
 */
package com.orange.care.app.data.dashboard

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable

data class DashboardNetworkQuality(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("callQuality")
        val callQuality: Boolean? = null,
        @SerializedName("internetQuality")
        val internetQuality: Boolean? = null,
        @SerializedName("fairUseReached")
        val fairUseReached: Boolean? = null,
        @SerializedName("phoneBundleBlocked")
        val phoneBundleBlocked: Boolean? = null,
        @SerializedName("link")
        val link: Link?
): Serializable {
    /**
     * Being outside the constructor, level is ignored by equals, hashCode, copy and toString; Gson
     * reads it under its field name.
     */
    var level: Int? = 0
}
