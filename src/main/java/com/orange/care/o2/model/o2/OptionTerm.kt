/*
 * Pairs a terms PDF address with its link label, read by Gson from snake_case JSON keys.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OptionTerm(
        @SerializedName("pdf_url")
        var pdfUrl: String? = null,
        @SerializedName("link_text")
        var linkText: String? = null
) : Serializable
