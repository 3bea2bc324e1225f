/*
 * Gson-mapped holder for a member's first name, last name, birth date and avatar, all nullable and
 * defaulting to null.
 */
package com.orange.care.app.business.family

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.family.Avatar

/**
 * A plain class, not a data class, so equality is by identity, not by field values.
 */
class PersonalInfo(
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("birthDate")
    val birthDate: String? = null,
    @SerializedName("avatar")
    val avatar: Avatar? = null
)
