/*
 * Holds a push block's title, action label and Link as read by Gson; its properties are mutable
 * and the class is Serializable.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class PushAster(
    @SerializedName("title") var title: String? = null,
    @SerializedName("actionLabel") var actionLabel: String? = null,
    @SerializedName("link") var link: Link? = null
) : Serializable
