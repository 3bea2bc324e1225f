/*
 * Holds a customer identity read from JSON by Gson: premium flags, salutation and names, plus a
 * nested set of controls taken from the JSON "@controls" object. The nested class maps namespaced
 * keys to one link control and two generic controls, each null when its key is absent.
 */
package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.LinkMasonControl
import com.orange.care.core.model.MasonControl
import java.io.Serializable

/**
 * Every property is nullable, so callers must handle null even for the flags and names whose
 * defaults are false or empty.
 */
data class IdentityHolder(val isPremium: Boolean? = false,
                          val isLimitedDisplay: Boolean? = false,
                          val salutation: String? = null,
                          @SerializedName("firstName")
                          val firstName: String? = "",
                          @SerializedName("lastName")
                          val lastName: String? = "",
                          @SerializedName("@controls")
                          val identityMason: IdentityMason? = null,
                          val premium: Premium? = null) : Serializable {

    /**
     * These JSON keys contain a colon, which a Kotlin property name cannot, so each one is bound
     * through SerializedName.
     */
    data class IdentityMason(@SerializedName("identification:verifyIdentity")
                             val verifyIdentity: LinkMasonControl? = null,
                             @SerializedName("identification:changeCivility")
                             val changeCivility: MasonControl? = null,
                             @SerializedName("identification:deleteAccount")
                             val deleteAccount: MasonControl? = null) : Serializable


    data class Premium(val offerName: String? = null)
}
