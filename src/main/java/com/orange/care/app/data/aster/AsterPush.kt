/*
 * Serializable push content mapped by Gson: an optional title, action label and Link, each
 * defaulting to null.
 */
package com.orange.care.app.data.aster

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable

/**
 * Properties are vals, so callers cannot change fields after construction.
 */
data class AsterPush(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("actionLabel")
        val actionLabel: String? = null,
        @SerializedName("link")
        val link: Link? = null
) : Serializable
