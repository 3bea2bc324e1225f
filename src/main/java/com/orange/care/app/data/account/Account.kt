/*
 * Groups the account's JSON sections, each mapped by its SerializedName key. Every section is
 * nullable and defaults to null, so callers must null-check each one.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of this class succeeds only if every non-null nested section is also
 * Serializable.
 */
data class Account(
    @SerializedName("update")
    var update: Update? = null,

    @SerializedName("legalMentions")
    var legalMentions: String? = null,

    @SerializedName("identity")
    var identity: Identity? = null,

    @SerializedName("contactInformations")
    var contactInformations: ContactInformations? = null,

    @SerializedName("consents")
    var consents: Consents? = null,

    @SerializedName("homeAndDevices")
    var homeAndDevices: HomeAndDevices? = null,

    @SerializedName("postalAddress")
    var postalAddress: PostalAddress? = null,

    @SerializedName("paymentMeans")
    var paymentMeans: AccountPaymentMeans? = null
) : Serializable
