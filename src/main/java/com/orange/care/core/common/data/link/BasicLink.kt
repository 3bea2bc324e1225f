package com.orange.care.core.common.data.link

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.common.link.App
import com.orange.care.app.data.common.link.Webview
import java.io.Serializable

/**
 * Represents an application link
 */
open class BasicLink(
        /**
         * Describes a link to the application (page or section)
         */
        @SerializedName("app")
        var app: App? = null,
        /**
         * Describes a link to an external web browser
         */
        @SerializedName("browser")
        var browser: Browser? = null,
        /**
         * Describes a link to a page or section of the application
         */
        @SerializedName("inApp")
        var inApp: String? = null,
        /**
         * Describes a web view. Note: may be replaced by "browser" in case of internet resources
         */
        @SerializedName("webview")
        var webview: Webview? = null,
        /**
         * Describes a link with a phone action
         */
        @SerializedName("phone")
        var phone: Phone? = null,
        /**
         * is deep link
         *
         */
        var isDeeplink:Boolean = false
) : Serializable {

    /**
     * Two links are equal only when all five targets and the deep-link flag match; two links with
     * every target null and the same flag are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BasicLink) return false

        if (app != other.app) return false
        if (browser != other.browser) return false
        if (inApp != other.inApp) return false
        if (webview != other.webview) return false
        if (phone != other.phone) return false
        if (isDeeplink != other.isDeeplink) return false

        return true
    }

    /**
     * Kept in step with equals: it mixes exactly the same six fields, with null counting as 0, so
     * equal links always hash alike.
     */
    override fun hashCode(): Int {
        var result = app?.hashCode() ?: 0
        result = 31 * result + (browser?.hashCode() ?: 0)
        result = 31 * result + (inApp?.hashCode() ?: 0)
        result = 31 * result + (webview?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + isDeeplink.hashCode()
        return result
    }


}
