package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class NavigationLink(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("appLink")
    val link: Link? = null,
    ) : Serializable {

    /**
     * Starts as the parsed appLink reference (also when Gson sets link after construction) and is
     * mutable, so it can be replaced later without changing link.
     */
    var generatedAppLink: Link? = link
        get() = field ?: link

}
