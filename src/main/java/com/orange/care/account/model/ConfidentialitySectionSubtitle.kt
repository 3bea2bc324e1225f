/*
 * Gson-mapped, serializable model of a confidentiality section subtitle with a label and an
 * optional button.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConfidentialitySectionSubtitle(
    @SerializedName("label") val label: String? = null,
    @SerializedName("button") val button: ConfidentialityItemButton? = null

) : Serializable {
    /**
     * Body properties, so equals, hashCode and copy skip both.
     */
    var sectionTitle: String? = null
    var sectionId: String? = null
}
