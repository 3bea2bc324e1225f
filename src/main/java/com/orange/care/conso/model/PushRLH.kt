/*
 * Has the same three fields as PushAster but no defaults, so Kotlin callers must pass each one.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class PushRLH(
        @SerializedName("title") var title: String?,
        @SerializedName("actionLabel") var actionLabel: String?,
        @SerializedName("link") var link: Link?
) : Serializable
