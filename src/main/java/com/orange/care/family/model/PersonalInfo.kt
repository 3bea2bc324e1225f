/*
 * Holds a person's first name, last name, birth date string and avatar under the same-named JSON
 * keys, each optional and null by default.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PersonalInfo(

    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("birthDate") val birthDate: String? = null,
    @SerializedName("avatar") val avatar: Avatar? = null

) : Serializable
