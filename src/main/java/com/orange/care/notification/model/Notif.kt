package com.orange.care.notification.model

import android.content.Context
import android.content.res.Resources
import app.common3.ImageLoader
import app.core.resources.ImageResourceIds
import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class Notif(
        @SerializedName("content") val content: String?,
        @SerializedName("contentForAccessibility") val contentForAccessibility: String? = null,
        @SerializedName("link") val link: Link?,
        @SerializedName("imgUrl") val imgUrl: String? = null,
        @SerializedName("firstDisplayDate") val firstDisplayDate: String?,
        @SerializedName("alreadyDisplayed") var alreadyDisplayed: Boolean?,
        @SerializedName("alreadyClicked") var alreadyClicked: Boolean?,
        @SerializedName("offerName") val offerName: String? = null,
        @SerializedName("publicLineNumber") val publicLineNumber: String? = null,
        @SerializedName("cid") val cid: String? = null,
        @SerializedName("toHide") var toHide: Boolean?,
        @SerializedName("filter") val filter: String? = null,
        @SerializedName("functionalIcon") val functionalIcon: NotifFunctionalIcon? = null

) : Serializable, CappingItem {

    /**
     * Filled by Gson from "code"; reading it before deserialization throws, as it is lateinit.
     */
    @SerializedName("code")
    lateinit var notificationCode: String

    @SerializedName("secondaryCode")
    var secondaryCode: String? = null
        private set

    /**
     * Also lateinit, so a response without "advTracker" fails only when cappingAdvTracker is read.
     */
    @SerializedName("advTracker")
    lateinit var advTracker: String

    var lastItemForDisplay = false

    override val cappingCode get() = notificationCode
    override val cappingSecondaryCode get() = secondaryCode
    override val cappingCid get() = cid
    override val cappingAdvTracker get() = advTracker

    fun getImgResParsed(context: Context): String? {
        val desiredImageMaxSize =
                try {
                    // Desired size comes from resources, falling back to 95 when the resource is
                    // absent.
                    context.resources.getInteger(ImageResourceIds.img_desired_size)
                } catch (e: Resources.NotFoundException) {
                    95
                }
        // Snaps to a size the loader serves, e.g. 95 may become the nearest listed size.
        val realImageSize = ImageLoader.closestImageSize(desiredImageMaxSize)
        // Replaces the literal placeholder $(FORMAT_NAME) in the URL with that size; a null URL
        // stays null.
        return imgUrl?.replace("\$(FORMAT_NAME)", realImageSize.toString())
    }

    fun isImportant(): Boolean {
        // Case-insensitive match, so "Important" and "IMPORTANT" both count.
        return filter?.lowercase() == Notif.IMPORTANT
    }

    companion object {
        val IMPORTANT = "important"
    }
}
