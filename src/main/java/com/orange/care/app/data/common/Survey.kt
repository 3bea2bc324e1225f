/*
 * Carries optional survey title, description, button label and Link, plus a greyBackground display
 * flag.
 */
package com.orange.care.app.data.common

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link
import java.io.Serializable

/**
 * greyBackground is declared in the body, so equals, hashCode, copy and toString ignore it; it
 * starts false.
 */
data class Survey(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("buttonLabel")
        val buttonLabel: String? = null,
        @SerializedName("link")
        val link: Link? = null) : Serializable {

    /**
     * Arrière-plan gris du container du questionnaire
     */
    var greyBackground: Boolean = false
}
