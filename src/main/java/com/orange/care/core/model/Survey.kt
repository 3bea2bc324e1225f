/*
 * Gson model of a survey card: text, button label and link come from JSON, while the body fields
 * are set in code afterwards.
 */
package com.orange.care.core.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class Survey(

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("description")
        val description: String?= null,

        @SerializedName("buttonLabel")
        val buttonLabel: String?= null,

        @SerializedName("link")
        val link: Link?= null

) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore these three
     * fields.
     */
    var analyticsItemCategory: String? = null
    var analyticsItemName: String? = null
    var greyBackground: Boolean = true
}
