/*
 * Lists the states contact information can be in. Gson matches each constant to its serialized
 * string, spaces included.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class ContactInformationsStatus : Serializable {
    @SerializedName("empty")
    EMPTY,
    @SerializedName("not verified")
    NOT_VERIFIED,
    @SerializedName("not valid")
    NOT_VALID,
    @SerializedName("valid")
    VALID
}
