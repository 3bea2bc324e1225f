/*
 * Describes one confidentiality section read from JSON, with an id, a title, subtitle entries,
 * info and a reference to contract strings.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The property subtitle is bound to the JSON key subtitles, so renaming either side breaks
 * parsing.
 */
data class ConfidentialitySection(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("subtitles")
        val subtitle: ArrayList<ConfidentialitySectionSubtitle>? = null,

        @SerializedName("info")
        val info: ConfidentialitySectionInfo? = null,

        @SerializedName("permissions")
        val permissions: ConfidentialityPermissionReference? = null
) : Serializable {
    /**
     * These constants are plain strings in the form of section ids, so testing one against id
     * needs an exact, case-sensitive match.
     */
    companion object {
        const val TV_SECTION_ID = "survotretv"
        const val ELBEDEX_SECTION_ID = "survotrelivebox"
        const val THISAPP_SECTION_ID = "surcetteapplication"
        const val COOKIE_SECTION_ID = "gestioncookie"
        const val TV_AUDIENCE_SECTION_ID = "survotretvaudience"
        const val ACCESSAPPS_SECTION_ID = "applicationayantacces"
    }
}
