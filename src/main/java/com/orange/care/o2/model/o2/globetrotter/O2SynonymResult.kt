/*
 * Wraps the list of O2Synonym entries that Gson reads from the JSON key synonymResult, not
 * synonyms.
 */
package com.orange.care.o2.model.o2.globetrotter

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class O2SynonymResult(
    @SerializedName("synonymResult")
    val synonyms: List<O2Synonym>? = null
) : Serializable
