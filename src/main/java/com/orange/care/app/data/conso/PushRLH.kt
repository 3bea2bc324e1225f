/*
 * Maps the title, action label and Link of the push nested in PageInfo, read through Gson.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link

import java.io.Serializable

/**
 * Unlike PushAster, no property has a default, so Kotlin callers must pass all three.
 */
data class PushRLH(
    @SerializedName("title")
    var title: String,
    @SerializedName("actionLabel")
    var actionLabel: String,
    @SerializedName("link")
    var link: Link) : Serializable
