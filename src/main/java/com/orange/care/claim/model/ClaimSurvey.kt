/*
 * One survey to offer the user: its channel and url, plus the title, introduction and button texts
 * to show, each mapped from its annotated JSON key.
 */
package com.orange.care.claim.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ClaimSurvey(@SerializedName("channel") var channel : String? = null,
                       @SerializedName("url") var url : String? = null,
                       @SerializedName("title") var title : String? = null,
                       @SerializedName("introduction") var introduction: String? = null,
                       @SerializedName("button") var button: String? = null) : Serializable {


}
