/*
 * Gson model of an ADMessage payload whose nullable fields are each filled from the JSON key named
 * in its annotation.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * infoDiag and visuel are var and can be reassigned after parsing, while the other fields are
 * read-only.
 */
data class MlbCommResponseAdMessage(
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("titre")
    val titre: String? = null,
    @SerializedName("infodiag")
    var infoDiag: String? = null,
    @SerializedName("question")
    val question : String? = null,
    @SerializedName("visuel")
    var visuel: String? = null,
    @SerializedName("userInput")
    val userInput: ArrayList<String>? = null,
    @SerializedName("etape")
    val etape: Int? = null,
    @SerializedName("duree")
    val duree: Int? = null,
    @SerializedName("nbetape")
    val nbEtape: Int? = null
) : Serializable
