/*
 * Describes one recommendation item read from JSON: text, colour, link and an image URL whose
 * placeholder getImgResParsed fills using a context integer resource.
 */
package com.orange.care.app.data.reco

import android.content.Context
import android.content.res.Resources

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link

import g.m.b.R
import g.m.b.b.k.width

import java.io.Serializable

data class RecoStructure(@SerializedName("cid") val cid: String? = null,
                         @SerializedName("code") val code: String? = null,
                         @SerializedName("label") val label: String? = null,
                         @SerializedName("content") val content: String? = null,
                         @SerializedName("urlLabel") val urlLabel: String? = null,
                         @SerializedName("buttonLabel") val buttonLabel: String? = null,
                         @SerializedName("bgColor") val bgColor: String? = null,
                         @SerializedName("link") val link: Link? = null,
                         @SerializedName("imgUrl") val imgUrl: String? = null) : Serializable {

    /**
     * The setter is private, so outside code cannot assign it, while Gson still fills it from
     * advTracker.
     */
    @SerializedName("advTracker")
    var advTracker: String? = null
        private set

    /**
     * Lacks an annotation, so Gson maps it by its field name.
     */
    var sectionType: String? = null

    fun getImgResParsed(context: Context): String? {
        // 95 is used when the banner size resource is missing
        var height = 95
        try {
            height = context.resources.getInteger(R.integer.push_banner_size)
        } catch (ignored: Resources.NotFoundException) {
        }
        // Returns null when imgUrl is null; otherwise each literal $(FORMAT_NAME) becomes
        // width(height) as text, so with the fallback height it becomes width(95).
        return imgUrl?.replace("\$(FORMAT_NAME)", width(height).toString())
    }

    companion object {
        const val DEFAULT = "DEFAULT"
    }
}
