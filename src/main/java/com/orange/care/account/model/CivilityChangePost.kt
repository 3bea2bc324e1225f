package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The civility change request: the chosen reason, then the person data taken from the identity
 * form, sent as the form part of the attachments post.
 */
data class CivilityChangePost(
    @SerializedName("reasonId") var reasonId: String? = null
) : Serializable {
    @SerializedName("firstName") var firstName: String? = null
    @SerializedName("lastName") var lastName: String? = null
    @SerializedName("emailAddress") var emailAddress: String? = null
    @SerializedName("gender") var gender: ChangeCivilityPersonGender? = null
    @SerializedName("isNsru") var isNsru: Boolean? = false

    fun fromPerson(person: ChangeCivilityPerson) {
        firstName = person.firstName
        lastName = person.lastName
        emailAddress = person.emailAddress
        gender = person.gender
        isNsru = person.isNsru
    }
}
