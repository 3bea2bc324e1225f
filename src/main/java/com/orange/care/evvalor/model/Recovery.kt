/*
 * Gson-mapped, Serializable title and text pair, each null when its JSON key is absent.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Recovery (
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("text")
        val text: String? = null
): Serializable
