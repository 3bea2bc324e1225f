/*
 * Holds one dashboard block read by Gson from the JSON keys imageURL, label, detail, legalNotice
 * and button, plus local flags and a Context-based image URL helper.
 */
package com.orange.care.dashboard.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import app.common3.UiUtils
import java.io.Serializable

data class DashboardItemBigPush(@SerializedName("imageURL") val imageUrl: String? = null,
                                @SerializedName("label") val label: String? = null,
                                @SerializedName("detail") val detail: String? = null,
                                @SerializedName("legalNotice") val legalNotice: String? = null,
                                @SerializedName("button") val button: DashboardItemButton? = null) : Serializable {

    /**
     * mirror and type sit outside the constructor, so data-class equals, hashCode, copy and
     * toString ignore them and copies reset them to defaults.
     */
    var mirror: Boolean = false

    var type: String? = null

    companion object {
        const val DEFAULT: String = "DEFAULT"
    }

    /**
     * Hands the raw, possibly null, imageUrl and the Context to UiUtils.
     */
    fun getImgResParsed(context: Context): String? = UiUtils.buildImageUrlForWidth(imageUrl, context)
}
