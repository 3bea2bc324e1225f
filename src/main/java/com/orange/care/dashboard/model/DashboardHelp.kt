/*
 * Pairs a help text with a Link, both declared non-null and read from the "text" and "link" keys.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class DashboardHelp(
    @SerializedName("text")
    val text: String,
    @SerializedName("link")
    val link: Link
): Serializable
