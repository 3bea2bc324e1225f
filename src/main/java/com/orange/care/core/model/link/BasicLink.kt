package com.orange.care.core.model.link

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.common.link.App
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.ui.link.InAppRouter
import java.io.Serializable

/**
 * Contains all the data needed to display in native, webview, browser or calling the hotline
 *
 * @param app, used when the destination page is in another app
 * @param browser, if the destination page need to be open in the browser and not in the mobile app
 * @param inApp, represent a page is sy's mobile app
 * @param webview, used if the page is only available from the web (TC for example)
 * @param phone, if we need to call a phone nuùber ('toutelafranceappelle' for example)
 * @param isDeeplink, true, if this GSON object is set by a JSON coming from a deeplink
 */
open class BasicLink(
    @SerializedName("app") var app: App? = null,
    @SerializedName("browser") var browser: Browser? = null,
    @SerializedName("inApp") var inApp: String? = null,
    @SerializedName("webview") var webview: Webview? = null,
    @SerializedName("phone") var phone: Phone? = null,
    var isDeeplink: Boolean = false
) : Serializable {

    /**
     * Get basic and generic url
     *
     * @return String, in app link from basic link object
     */
    fun getBasicLinkBaseUrl(): String? {
        // Priority order is app scheme, then webview origin, then browser origin, then the first
        // path segment of inApp. For example, inApp "home/offers?x=1" gives "home".
        return app?.urlScheme ?:
            webview?.url?.let { InAppRouter.originOf(InAppRouter.stripQuery(it)) } ?:
            browser?.url?.let { InAppRouter.originOf(InAppRouter.stripQuery(it)) } ?:
                inApp?.let { InAppRouter.stripQuery(it).split("/")[0]}
    }

    override fun toString(): String {
        return "BasicLink(app=$app, browser=$browser, inApp=$inApp, webview=$webview, phone=$phone, isDeeplink=$isDeeplink)"
    }

    /**
     * All six fields are compared, including isDeeplink, so the same target parsed from a deeplink
     * is not equal to one parsed otherwise.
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
     * Uses the same fields as equals so equal links always hash alike.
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
