/*
 * Holds one confidentiality permission as Gson reads it from JSON, keyed by the names in each
 * SerializedName. Every constructor field is nullable with a null default, so a missing key leaves
 * that field null.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only state is declared var among the constructor fields, so it can change after parsing.
 */
data class ConfidentialityPermission(
        @SerializedName("permId")
        val permId: String? = null,

        @SerializedName("mediaId")
        val mediaId: String? = null,

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("description")
        val description: String? = null,

        @SerializedName("dynamicPermId")
        val dynamicPermId: String? = null,

        @SerializedName("state")
        var state: ConfidentialityPermissionState? = null,

        @SerializedName("publicNumber")
        val publicNumber: String? = null,

        @SerializedName("offerName")
        val offerName: String? = null,

        @SerializedName("cid")
        val cid: String? = null
) : Serializable {
    /* Not part of equals, hashCode or toString */
    var isError = false
    /**
     * Both body properties are left out of copy() as well, which resets them to false and null.
     */
    var sectionTitle: String? = null
}
