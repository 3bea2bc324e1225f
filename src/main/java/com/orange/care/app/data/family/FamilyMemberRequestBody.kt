/*
 * Request body for creating or updating a family member, where every field is nullable and
 * defaults to null, and JSON keys come from @SerializedName for Gson.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class  FamilyMemberRequestBody(

    @SerializedName(value = "avatar")
    val avatar: Avatar? = null,

    @SerializedName(value = "displayName")
    val displayName: String? = null,

    @SerializedName(value = "birthDate")
    val birthDate: String? = null,

    @SerializedName(value = "contracts")
    val memberContracts: ArrayList<MemberContractRequestBody>? = null

) : Serializable
