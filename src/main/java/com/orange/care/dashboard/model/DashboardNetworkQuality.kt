/*
 * Holds network quality flags read by Gson from matching JSON keys, each nullable so that a
 * missing key stays null, plus a link and a level value that sits outside the constructor.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class DashboardNetworkQuality(@SerializedName("id")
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
                                   val link: Link?) : Serializable {

    /**
     * Declared in the body, so it has no SerializedName and is left out of the generated equals,
     * hashCode and toString.
     */
    var level: Int? = 0

}
