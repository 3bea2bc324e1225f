/*
 * Groups the additional info, contracts and documents of one Gson-parsed response. Each list is a
 * nullable ArrayList, so callers must handle both null and empty.
 */
package com.orange.care.documents.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Documents(
        @SerializedName("additionalInfo") val additionalInfo: AdditionalInfo? = null,
        @SerializedName("contracts") val contracts: ArrayList<Contract>? = null,
        @SerializedName("documents") val documents: ArrayList<Document>? = null)
