package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * Unlike Identity, this class's "modificationsEnabled" flag is nullable,
 * so null is possible and must be checked.
 */
data class PostalAddress(@SerializedName("modificationsEnabled")
                         var isModificationsEnabled: Boolean? = null,
                         @SerializedName("postalAddressLabel")
                         var postalAddressLabel: String? = null,

                         @SerializedName("link")
                         var link: Link? = null) : Serializable
