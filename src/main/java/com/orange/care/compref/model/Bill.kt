/*
 * Holds one bill entry; Gson reads cid through its annotated JSON name.
 */
package com.orange.care.compref.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Bill(
    @SerializedName("cid")
    val cid: String? = null,
    var title: String? = null,
    var description: String? = null,
    var sectionTitle: String?
) : Serializable
