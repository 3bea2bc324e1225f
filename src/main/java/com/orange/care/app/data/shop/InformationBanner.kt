/*
 * Holds a shop information banner's title, description, button label and link, which Gson reads
 * from JSON and which can be passed around as Serializable.
 */
package com.orange.care.app.data.shop

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable

data class InformationBanner(

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("description")
    var description: String? = null,

    var buttonLabel: String? = null,

    @SerializedName("link")
    var link: Link? = null

) : Serializable {

    /**
     * These fields sit in the class body, so the generated equals, hashCode, toString and copy
     * leave them out.
     */
    var complement: String? = null
    var itemId: String? = null
    var itemName: String? = null
    var itemCategory: String? = null
    var contentType: String? = null
}
