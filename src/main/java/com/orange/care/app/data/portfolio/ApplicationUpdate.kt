/*
 * Serializable Gson model for an app update notice, flagged mandatory or not, compared by both
 * fields.
 */
package com.orange.care.app.data.portfolio

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApplicationUpdate(
    @SerializedName("mandatory")
    var isMandatory: Boolean? = null,

    @SerializedName("text")
    var text: String? = null

) : Serializable {
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is ApplicationUpdate && isMandatory == other.isMandatory && text == other.text
        }
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode() on a nullable value yields 0 for null, so absent fields never throw.
        return 31 * isMandatory.hashCode() + text.hashCode()
    }
}
