/*
 * Gson model holding an optional link, usable wherever a MasonControl is expected.
 */
package com.orange.care.core.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

data class LinkMasonControl(
        @SerializedName("link")
        val link: Link? = null) : MasonControl()
