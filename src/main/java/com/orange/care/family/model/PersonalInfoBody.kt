/*
 * Wraps a member's personal details under a "personalInfo" key, like MemberBody but with no
 * contracts.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PersonalInfoBody(

    @SerializedName("personalInfo") val personalInfo: PersonalInfo

) : Serializable {

    internal companion object {
        /**
         * Copies the four personal fields in the same order as MemberBody.fromMember, so both
         * bodies describe a member identically.
         */
        fun fromMember(member: FamilyMember): PersonalInfoBody {
            return PersonalInfoBody(
                personalInfo = PersonalInfo(member.firstName, member.lastName, member.birthDate, member.avatar)
            )
        }
    }
}
