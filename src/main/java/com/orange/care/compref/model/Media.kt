/*
 * Describes one contact medium by id and description; the nested enum lists medium kinds.
 */
package com.orange.care.compref.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Media(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("description")
    val description: String? = null
) : Serializable {
    /**
     * Each value string equals its constant's name, so valueOf and a match on value give the same
     * constant.
     */
    enum class Type(val value: String) {
        email("email"),
        landlinephonecall("landlinephonecall"),
        sms("sms"),
        mobilephonecall("mobilephonecall"),
        smsphonecall("smsphonecall"),
        postalmail("postalmail");
    }
}
