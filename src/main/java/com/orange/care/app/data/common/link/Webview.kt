package com.orange.care.app.data.common.link

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills the annotated fields by their JSON keys; isAtolWebView has no key and keeps false
 * unless set in code.
 */
data class Webview(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("context")
    var helpmeContext: String? = null,
    @SerializedName("isMessaging")
    var messaging: Boolean? = false,
    @SerializedName("displaySize")
    var displaySize: DisplaySize? = DisplaySize.simple,
    @SerializedName("displayMode")
    var displayMode: DisplayMode? = DisplayMode.simple,
    @SerializedName("cid")
    var cid: String? = null,
    var isAtolWebView: Boolean = false
) : Serializable {

    /**
     * Tells whether to display a webview in full screen or embedded in a scrollView. Defaults to simple
     */
    enum class DisplaySize {
        simple,
        fullScreen
    }

    /**
     * Tells whether to open a page in a webview or in android default browser
     * Defaults to simple
     */
    enum class DisplayMode {

        /**
         * page will be opened in a WebView
         */
        simple,

        /**
         * page will be opened in the browser layer
         */
        alert
    }

    companion object {
        val TAG = Webview::class.java.simpleName
    }
}
