/*
 * Kinds of help response; Gson maps each matching JSON type string onto its constant.
 */
package com.orange.care.app.data.helpme.response

import com.google.gson.annotations.SerializedName

enum class HelpmeResponseType {
    @SerializedName("ANSWER") ANSWER,
    @SerializedName("QUESTION") QUESTION,
    @SerializedName("CONTRACTLIST") CONTRACTLIST,
    @SerializedName("ERROR") ERROR,
    @SerializedName("REDIRECT") REDIRECT
}
