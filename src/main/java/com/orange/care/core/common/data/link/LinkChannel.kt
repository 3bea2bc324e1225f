/*
 * Lists channels a link criterion may target; Gson maps each lowercase name to its constant, and
 * LinkCriteria accepts only DEFAULT and ANDROID.
 */
package com.orange.care.core.common.data.link

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class LinkChannel(val channel: String) : Serializable {
    @SerializedName("web")
    WEB("web"),
    @SerializedName("webapp")
    WEBAPP("webapp"),
    @SerializedName("webview")
    WEBVIEW("webview"),
    @SerializedName("ios")
    IOS("ios"),
    @SerializedName("android")
    ANDROID("android"),
    @SerializedName("default")
    DEFAULT("default");
}
