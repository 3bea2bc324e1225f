package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/***
 * Content d'une notification
 */
data class AsterPush(@SerializedName("title") val title: String? = null,
                     @SerializedName("actionLabel") val actionLabel: String? = null,
                     @SerializedName("link") val link: Link? = null) : Serializable
