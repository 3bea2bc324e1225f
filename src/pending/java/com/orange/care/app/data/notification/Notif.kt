/*
 * One notification read from JSON by Gson, whose codes, tracker and cid are exposed through
 * CappingItem. getImgResParsed fills the image URL's size placeholder.
 */
package com.orange.care.app.data.notification

import android.content.Context
import android.content.res.Resources
import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import g.m.b.b.k.formatSize
import g.m.b.i.h_2
import java.io.Serializable

/**
 * Generated equals, hashCode and copy use constructor parameters only, so the body fields such as
 * notificationCode play no part.
 */
data class Notif(@SerializedName("content") val content: String,
                 @SerializedName("contentForAccessibility") val contentForAccessibility: String? = null,
                 @SerializedName("link") val link: Link,
                 @SerializedName("imgUrl") val imgUrl: String? = null,
                 @SerializedName("firstDisplayDate") val firstDisplayDate: String,
                 @SerializedName("alreadyDisplayed") var alreadyDisplayed: Boolean,
                 @SerializedName("alreadyClicked") var alreadyClicked: Boolean,
                 @SerializedName("offerName") val offerName: String? = null,
                 @SerializedName("publicLineNumber") val publicLineNumber: String? = null,
                 @SerializedName("cid") val cid: String? = null): Serializable, CappingItem {

    /**
     * Reading it, also via cappingAdvTracker, before it is set throws
     * UninitializedPropertyAccessException; notificationCode behaves alike.
     */
    @SerializedName("advTracker")
    lateinit var advTracker: String

    @SerializedName("code")
    lateinit var notificationCode: String

    @SerializedName("secondaryCode")
    var secondaryCode: String? = null
        private set

    override val cappingCode: String
        get() = notificationCode

    override val cappingSecondaryCode: String?
        get() = secondaryCode

    override val cappingAdvTracker: String
        get() = advTracker

    override val cappingCid: String?
        get() = cid

    var lastItemForDisplay = false

    fun getImgResParsed(context: Context): String? {
        // Kept when the integer resource is missing.
        var imgSize = 95
        try {
            imgSize = context.resources.getInteger(h_2.push_banner_size)
        } catch (ignored: Resources.NotFoundException) {
        }
        // Replaces every literal $(FORMAT_NAME) with formatSize's result as text; a null imgUrl
        // yields null.
        return imgUrl?.replace("$(FORMAT_NAME)", formatSize(imgSize).toString())
    }
}
