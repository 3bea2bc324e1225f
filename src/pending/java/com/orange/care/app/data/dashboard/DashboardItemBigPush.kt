/*
 * Gson-mapped, serializable dashboard promotion item that holds an image URL template, texts, a
 * legal notice and a button, plus mutable mirror and type fields.
 */
package com.orange.care.app.data.dashboard

import android.content.Context
import android.content.res.Resources
import com.google.gson.annotations.SerializedName
import g.m.b.i.h_2
import java.io.Serializable

data class DashboardItemBigPush(
        @SerializedName("imageURL") val imageUrl: String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("detail") val detail: String? = null,
        @SerializedName("legalNotice") val legalNotice: String? = null,
        @SerializedName("button") val button: DashboardItemButton) : Serializable {

    companion object {
        const val DEFAULT = "DEFAULT"
    }

    var mirror = false
    var type: String? = null

    /**
     * Fills the literal $(FORMAT_NAME) placeholder using an integer size; returns null when no URL
     * is set.
     */
    fun getImgResParsed(context: Context): String? {
        // Kept when the resource lookup throws NotFoundException.
        var size = 285
        try {
            size = context.resources.getInteger(h_2.big_push_image_size)
        } catch (e: Resources.NotFoundException) {
            // keep the default size
        }
        return imageUrl?.replace("\$(FORMAT_NAME)", g.m.b.b.k.h_2.a(size).toString())
    }
}
