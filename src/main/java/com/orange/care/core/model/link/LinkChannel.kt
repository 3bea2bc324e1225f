/*
 * Lists link channels that Gson maps from JSON strings to constants.
 */
package com.orange.care.core.model.link

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each channel value equals its constant's serialized JSON name, so either can identify it.
 */
enum class LinkChannel(val channel: String) : Serializable {
    @SerializedName("web") WEB("web"),
    @SerializedName("webapp") WEBAPP("webapp"),
    @SerializedName("webview") WEBVIEW("webview"),
    @SerializedName("ios") IOS("ios"),
    @SerializedName("android") ANDROID("android"),
    @SerializedName("default") DEFAULT("default");
}
