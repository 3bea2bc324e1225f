/*
 * Request body for a help-me call: a context id, the user's input and free-form variables, all
 * optional and defaulting to null.
 */
package com.orange.care.helpme.model.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HelpmeParameters constructor(
    @SerializedName("contextId")
    var contextId: String? = null,

    @SerializedName("userInput")
    var userInput: String? = null,

    @SerializedName("variables")
    var variables: Map<String, Any>? = null
) : Serializable
