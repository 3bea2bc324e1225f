/*
 * Kinds of help-me response, each read by Gson from the same uppercase string. Gson turns an
 * unknown string into null.
 */
package com.orange.care.helpme.model.response

import com.google.gson.annotations.SerializedName

enum class HelpmeResponseType {
    @SerializedName("ANSWER")
    ANSWER,

    @SerializedName("QUESTION")
    QUESTION,

    @SerializedName("CONTRACTLIST")
    CONTRACTLIST,

    @SerializedName("ERROR")
    ERROR,

    @SerializedName("REDIRECT")
    REDIRECT,
}
