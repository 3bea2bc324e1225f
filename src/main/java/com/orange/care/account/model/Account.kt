/*
 * Holds account data parsed by Gson, each field bound by @SerializedName to its JSON key. Every
 * field is nullable and defaults to null, so a missing key leaves it null. Java serialization of
 * an Account fails if any non-null nested value is not Serializable.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.account.PostalAddress
import com.orange.care.app.data.account.Update
import com.orange.care.rdv.model.account.ContactInformations
import java.io.Serializable

/**
 * The fields are var, so they can change after parsing; data class equals and hashCode cover all
 * seven fields.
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
        @SerializedName("postalAddress")
        var postalAddress: PostalAddress? = null,
        @SerializedName("paymentMeans")
        var paymentMeans: AccountPaymentMeans? = null
) : Serializable
