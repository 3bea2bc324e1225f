/*
 * Wraps a member's personal details under a personalInfo key, for a Gson body that carries no
 * contracts.
 */
package com.orange.care.app.business.family

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.family.FamilyMember

data class PersonalInfoBody(
    @SerializedName("personalInfo")
    val personalInfo: PersonalInfo
) {
    companion object {
        fun fromMember(member: FamilyMember): PersonalInfoBody {
            // Copies the four fields unchanged, so a null name, birth date or avatar stays null.
            return PersonalInfoBody(PersonalInfo(member.firstName,
                                                     member.lastName,
                                                     member.birthDate,
                                                     member.avatar))
        }
    }
}
