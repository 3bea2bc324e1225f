/*
 * Holds one recommendation card read by Gson from JSON keys of the same names, and acts as a
 * CappingItem by mapping code, cid and advTracker onto the capping properties. Its only logic
 * builds an image URL by putting a format name, derived from an integer resource, into imgUrl.
 */
package com.orange.care.reco.model

import android.content.Context
import android.content.res.Resources

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import com.orange.care.notification.model.CappingItem

import app.core.resources.ImageResourceIds
import app.common3.ImageLoader

import java.io.Serializable

data class DashboardReco(
        @SerializedName("notDisplayable") val notDisplayable: Boolean? = false,
        @SerializedName("cid") val cid: String? = null,
        @SerializedName("pid") val pid: String? = null,
        @SerializedName("priority") val priority : Int,
        @SerializedName("code") val code: String? = null,
        @SerializedName("secondaryCode") val secondaryCode: String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("alt") val alt: String? = null,
        @SerializedName("urlLabel") val urlLabel : String? = null,
        @SerializedName("content") val content: String? = null,
        @SerializedName("idFontColor") val idFontColor : String? = null,
        @SerializedName("link") val link: Link? = null,
        @SerializedName("imgUrl") val imgUrl: String? = null,
) : Serializable, CappingItem {

        /**
         * Declared in the body, so equals, hashCode, copy and toString ignore it; the class never
         * assigns it, so it stays null unless set reflectively, as Gson does.
         */
        @SerializedName("advTracker")
        var advTracker: String? = null
                private set

        /**
         * A null code becomes "", so callers always get a non-null code.
         */
        override val cappingCode: String get() = code ?: ""

        override val cappingCid: String?
                get() = cid

        /**
         * Same empty-string fallback as cappingCode when no tracker was deserialized.
         */
        override val cappingAdvTracker: String get() = advTracker ?: ""


        // Fills the image URL's format placeholder; uses size 95 when the resource is missing.
        fun getImgResParsed(context: Context) : String? {
                val imageSize = try {
                        context.resources.getInteger(ImageResourceIds.imageSize)
                } catch (e: Resources.NotFoundException) {
                        95
                }
                // Replaces every exact, case-sensitive "$(FORMAT_NAME)"; a null imgUrl returns
                // null, though the size lookup still runs.
                return imgUrl?.replace("\$(FORMAT_NAME)", ImageLoader.formatName(imageSize).toString(), false)
        }


        companion object {
                const val DEFAULT = "DEFAULT"
        }
}
