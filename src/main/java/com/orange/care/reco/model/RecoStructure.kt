/*
 * Holds one recommendation entry read through Gson, with every field nullable and defaulting to
 * null, and builds its image URL by inserting a size read from device resources.
 */
package com.orange.care.reco.model

import android.content.Context
import android.content.res.Resources
import app.common3.ImageLoader
import app.core.resources.ImageResourceIds
import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class RecoStructure(
    @SerializedName("cid") val cid: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("secondaryCode") val secondaryCode: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("urlLabel") val urlLabel: String? = null,
    @SerializedName("buttonLabel") val buttonLabel: String? = null,
    @SerializedName("bgColor") val bgColor: String? = null,
    @SerializedName("link") val link: Link? = null,
    @SerializedName("imgUrl") val imgUrl: String? = null,
    @SerializedName("imageId") val imageId: String? = null,
    @SerializedName("clickable") val clickable: Boolean? = null
) : Serializable {
    companion object {
        const val DEFAULT = "DEFAULT"
    }

    /**
     * Declared in the body, so advTracker and sectionType are left out of equals, hashCode,
     * toString and copy.
     */
    @SerializedName("advTracker")
    var advTracker: String? = null
    var sectionType: String? = null

    /** Returns [imgUrl] with its format placeholder replaced by the image size configured for this device. */
    fun getImgResParsed(context: Context) : String? {
        val defaultFormat = 95
        // A missing resource throws NotFoundException, which is caught so the size falls back to
        // 95.
        var format = try {
            context.resources.getInteger(ImageResourceIds.default_reco_image_size)
        } catch (e: Resources.NotFoundException) {
            defaultFormat
        }

        // The escaped dollar makes the pattern the literal text $(FORMAT_NAME), and every
        // occurrence is replaced; a null imgUrl returns null.
        return imgUrl?.replace("\$(FORMAT_NAME)", ImageLoader.closestImageSize(format).toString())
    }
}
