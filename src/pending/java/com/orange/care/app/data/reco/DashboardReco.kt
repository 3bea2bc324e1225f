/*
 * Holds one recommendation parsed by Gson and exposes it through the CappingItem getters, which
 * turn a null advTracker or code into an empty string. getImgResParsed builds the image URL by
 * filling its format placeholder with a size read from resources.
 */
package com.orange.care.app.data.reco

import android.content.Context
import android.content.res.Resources

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.notification.CappingItem
import com.orange.care.core.common.data.link.Link

import shared.care.core.common.R
import shared.care.core.base.image.ImageSizeFormatter

import java.io.Serializable

data class DashboardReco(
    @SerializedName("notDisplayable")
    val notDisplayable: Boolean,
    @SerializedName("cid")
    val cid: String? = null,
    @SerializedName("pid")
    val pid: String? = null,
    @SerializedName("priority")
    val priority: Int,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("alt")
    val alt: String? = null,
    @SerializedName("urlLabel")
    val urlLabel: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("idFontColor")
    val idFontColor: String? = null,
    @SerializedName("link")
    val link: Link? = null,
    @SerializedName("imgUrl")
    val imgUrl: String? = null
) : Serializable, CappingItem {

    /**
     * Declared in the body rather than the constructor, so it is left out of the data class's
     * equals, hashCode, toString and copy. Only this class can assign it, so Gson fills it by
     * reflection.
     */
    @SerializedName("advTracker")
    var advTracker: String? = null
        private set

    override fun getCappingAdvTracker(): String {
        return advTracker ?: ""
    }

    override fun getCappingCode(): String {
        return code ?: ""
    }

    /**
     * Unlike the two getters above, cid is passed through as is, so the result can be null.
     */
    override fun getCappingCid(): String? {
        return cid
    }

    /**
     * Returns null when imgUrl is null. Otherwise every literal $(FORMAT_NAME) token is replaced,
     * since Kotlin's replace substitutes all occurrences.
     */
    fun getImgResParsed(context: Context): String? {
        val size : Int
        try {
            // A missing push_banner_size resource throws NotFoundException, which is caught below
            // and falls back to size 95.
            size = context.resources.getInteger(R.integer.push_banner_size)
        } catch ( e : Resources.NotFoundException) {
            // fall back to the default banner size
            return imgUrl?.replace("\$(FORMAT_NAME)", ImageSizeFormatter.format(95).toString())
        }

        return imgUrl?.replace("\$(FORMAT_NAME)", ImageSizeFormatter.format(size).toString())
    }

    companion object {
        const val DEFAULT = "DEFAULT"
    }
}
