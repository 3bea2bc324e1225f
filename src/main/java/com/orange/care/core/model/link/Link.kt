package com.orange.care.core.model.link

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.common.link.App
import com.orange.care.app.data.common.link.Webview

/**
 * Contains all the basic data needed for a basic link, the destination page is non specified
 * The link can be a basic link or a custom link (one which belong to android besides the basic one)
 *
 * @param android BasicLink, link which is belong to Android
 * @param references Array<LinkReference>?, can contain the link needed
 */
class Link(app: App? = null,
           browser: Browser? = null,
           inApp: String? = null,
           webview: Webview? = null,
           phone: Phone? = null,
           isDeeplink: Boolean = false,
           @SerializedName("android") val android: BasicLink? = null,
           @SerializedName("references") val references: Array<LinkReference>? = null
) : BasicLink(app, browser, inApp, webview, phone, isDeeplink) {

    companion object {
        const val TAG = "Link"
    }

    private var title: String? = null

    /**
     * Unpacking parameters and injecting in the inApp field
     * @param queryParamsMap HashMap<String, Any> which need to be unpacking and inject into inApp field
     */
    fun addQueryParams(queryParamsMap: HashMap<String, Any>) {
        // The first entry gets "?" and the others "&". Iteration order follows the HashMap, so
        // parameter order is not stable. If inApp is null, the string "null" is concatenated.
        for ((index, entry) in queryParamsMap.entries.withIndex()) {
            if (index == 0) {
                // This assumes inApp has no query yet; an existing "?" would produce two.
                inApp += "?"
            } else {
                inApp += "&"
            }
            inApp += ("${entry.key}=${entry.value}")
        }
    }

    /**
     * Unpacking parameters and injecting in the webview field
     * @param queryParamsMap HashMap<String, Any> which need to be unpacking and inject into webview field
     */
    fun addWebviewQueryParams(queryParamsMap: HashMap<String, Any>) {
        // Works like addQueryParams on webview.url, but webview must be non-null or !! throws. A
        // null url becomes "null?...".
        for ((index, entry) in queryParamsMap.entries.withIndex()) {
            if (index == 0) {
                webview!!.url += "?"
            } else {
                webview!!.url += "&"
            }
            webview!!.url += ("${entry.key}=${entry.value}")
        }
    }

    /**
     * Specific Link comparator
     * @param other Any?
     * @return Boolean, if the two link are the same
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Link) return false
        if (!super.equals(other)) return false

        if (app != other.app) return false
        if (browser != other.browser) return false
        if (inApp != other.inApp) return false
        if (webview != other.webview) return false
        if (phone != other.phone) return false
        if (isDeeplink != other.isDeeplink) return false
        if (android != other.android) return false
        // Arrays are compared by content because Array.equals is identity.
        if (references != null) {
            if (other.references == null) return false
            if (!references.contentEquals(other.references)) return false
        } else if (other.references != null) return false
        // Title takes part in equality even though it is private and set only through setTitle.
        if (title != other.title) return false

        return true
    }

    /**
     * Get the basic url of the link
     * @return String, destination page url of the link
     */
    fun getBaseUrl(): String? {
        // A matching reference's native link takes over from this link's own fields.
        val linkFromReference = getLinkFromReference()
        return if (linkFromReference != null) {
            linkFromReference.getBasicLinkBaseUrl()
        } else {
            getBasicLinkBaseUrl()
        }
    }

    /**
     * Get the description of the first matching reference which has one
     * @return String, the description of the reference, else null
     */
    fun getDescriptionFromReference(): String? {
        // The first reference that matches criteria and has a description wins, even if another
        // field comes from a different reference.
        var ref = references?.firstOrNull { it.matchCriteria() && it.description != null }
        return ref?.description
    }

    /**
     * Convert a reference to a link
     * @return BasicLink?, if the destination page is in the android app, it's can be a BasicLink
     */
    fun getLinkFromReference(): BasicLink? {
        // Only references with a linkNative are considered, so a match without one falls through
        // to the next reference.
        val ref = references?.firstOrNull { it.matchCriteria() && it.linkNative != null }
        return ref?.linkNative
    }

    /**
     * Convert a reference to a title
     * @return String, if the reference has a title return it, else return null
     */
    fun getTitleFromReference(): String? {
        val ref = references?.firstOrNull { it.matchCriteria() && it.title != null }
        return ref?.title
    }

    /**
     * Hash code consistent with equals
     * @return Int, hash code of the link
     */
    override fun hashCode(): Int {
        // The super hash already covers the base fields, and they are mixed in again to stay
        // consistent with equals.
        var result = super.hashCode()
        result = 31 * result + (app?.hashCode() ?: 0)
        result = 31 * result + (browser?.hashCode() ?: 0)
        result = 31 * result + (inApp?.hashCode() ?: 0)
        result = 31 * result + (webview?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + isDeeplink.hashCode()
        result = 31 * result + (android?.hashCode() ?: 0)
        result = 31 * result + (references?.contentHashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    /**
     * Check if the link leads to another app
     * @return Boolean, true if the matching reference, the android link or this link has an app, else false
     */
    fun isOtherAppLink(): Boolean {
        // True if any of three sources has an app: the matching reference, the android link, or
        // this link itself.
        return getLinkFromReference()?.app != null || android?.app != null || app != null
    }

    /**
     * Set the title, also on the webviews which have none yet and on the webviews of the references
     * @param title String?, set the title of the link
     */
    fun setTitle(title: String?) {
        this.title = title
        // The link's own webview title is filled only when it is empty and is never overwritten.
        if (webview != null) {
            if (this.webview!!.title == null)
                this.webview!!.title = title
        }

        if (references != null) {
            // Reference webview titles are overwritten unconditionally, and whether they match
            // criteria is not checked.
            val refs = references.filter { it.linkNative?.webview != null }
            refs.forEach { it.linkNative?.webview?.title = title }
        }
    }

    /**
     * Basic link and current link type all together
     * @return String, link type
     */
    override fun toString(): String {
        // The reference shown is resolved at call time through matchCriteria.
        return "Basic : ${super.toString()}, Link(android=$android, reference=${getLinkFromReference()}, title=$title)"
    }

}
