/*
 * Holds an href and a list of output strings, both nullable and read by Gson.
 */
package com.orange.care.documents.model

import com.google.gson.annotations.SerializedName

data class Self(
        @SerializedName("href") val href: String?,
        @SerializedName("output") val output: List<String>?)
