/*
 * Gson-mapped, serializable action with an optional title and an optional link target.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class InstalledOptionAction(
        @SerializedName("title") var title: String? = null,
        @SerializedName("target") var target: Link? = null
) : Serializable
