/*
 * Message texts returned after a claim is put, plus surveys to offer, with Gson reading each field
 * from its annotated key.
 */
package com.orange.care.claim.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so absent keys leave null strings and an empty survey list.
 */
data class ClaimPutSuccess(@SerializedName("message") var message: String? = null,
                           @SerializedName("subMessageEmail") var subMessageEmail: String? = null,
                           @SerializedName("subMessageEmailAddress") var subMessageEmailAddress: String? = null,
                           @SerializedName("subMessageTreatment") var subMessageTreatment: String? = null,
                           @SerializedName("subMessageDeadline") var subMessageDeadline: String? = null,
                           @SerializedName("survey") var survey: ArrayList<ClaimSurvey> = arrayListOf()) : Serializable
