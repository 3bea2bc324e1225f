/*
 * Gson-mapped result of posting a usage-control change: a full-success flag, title and content
 * text, the refreshed Aster read from usageControls, and the inherited error.
 */
package com.orange.care.app.data.aster

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError

import java.io.Serializable

data class AsterPostResponse(
        @SerializedName("fullOk") var isFulllOk: Boolean = false,
        @SerializedName("title") var title: String? = null,
        @SerializedName("content") var content: String? = null,
        @SerializedName("usageControls") var aster: Aster? = null
) : AbstractError(), Serializable
