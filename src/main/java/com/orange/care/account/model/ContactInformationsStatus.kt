/*
 * Status of a contact value; Gson matches the JSON strings in each SerializedName, including those
 * with spaces.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class ContactInformationsStatus : Serializable {
    @SerializedName("empty") EMPTY,
    @SerializedName("not verified") NOT_VERIFIED,
    @SerializedName("not valid") NOT_VALID,
    @SerializedName("valid") VALID
}
