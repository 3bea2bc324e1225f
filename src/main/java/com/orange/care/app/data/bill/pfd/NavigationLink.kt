package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link

import java.io.Serializable

data class NavigationLink(
        @SerializedName("id") val id: String? = null,
        @SerializedName("appLink") val link: Link? = null
) : Serializable {
    /**
     * Starts as the parsed link (also when Gson sets link after construction) but is mutable, so it
     * can be replaced while link keeps the server value.
     */
    var generatedAppLink: Link? = link
        get() = field ?: link
}
