/*
 * Phone number states, each tied by Gson to its JSON string.
 */
package com.orange.care.rdv.model.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class ContactInformationsStatus : Serializable {
    @SerializedName("empty")
    EMPTY,

    /**
     * The JSON form keeps a space, unlike the constant name.
     */
    @SerializedName("not verified")
    NOT_VERIFIED,

    @SerializedName("not valid")
    NOT_VALID,

    @SerializedName("valid")
    VALID
}
