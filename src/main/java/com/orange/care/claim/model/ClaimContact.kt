/*
 * Holds a claimant's name, phone, email and contact preference, each nullable and defaulting to
 * null, mapped by Gson and serializable with its Claim.
 */
package com.orange.care.claim.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ClaimContact (
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null,
    @SerializedName("emailAddress")
    var emailAddress: String? = null,
    @SerializedName("contactPreference")
    var contactPreference: ClaimContactPreference? = null
): Serializable
