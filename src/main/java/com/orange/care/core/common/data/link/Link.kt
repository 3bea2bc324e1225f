package com.orange.care.core.common.data.link

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.common.link.App
import com.orange.care.app.data.common.link.Webview
import java.io.Serializable
import java.util.Arrays

/**
 * Implementation of a cross channels application link (Web/Android/iOS).
 */
class Link(
        /**
         * Describes a link to the application (page or section)
         */
        app: App? = null,
        /**
         * Describes a link to an external web browser
         */
        browser: Browser? = null,
        /**
         * Describes a link to a page or section of the application
         */
        inApp: String? = null,
        /**
         * Describes a web view. Note: may be replaced by "browser" in case of internet resources
         */
        webview: Webview? = null,
        /**
         * Describes a link with a phone action
         */
        phone: Phone? = null,
        isDeeplink:Boolean = false,
        /**
         * {@link BasicLink} referring to the default link for the android channel {@link LinkChannel#ANDROID}
         */
        @SerializedName("android")
        val android: BasicLink? = null,
        /**
         * defines a tag notation language to redirect link to a more precise link
         * in case of native SDK
         */
        @SerializedName("references")
        val references: Array<LinkReference>? = null
) : BasicLink(app, browser, inApp, webview, phone,isDeeplink), Serializable {
    /**
     * The link title to be displayed
     * HACK as a hack to display app title during transition webview page, in case of missing webview title
     */
    var title: String? = null
        set(value) {
        // The title is always stored; it only fills in the webview title when that one is still
        // null, so an existing webview title is never overwritten.
        field = value
        // Dont override title if already specified on webview
        if( webview != null && webview!!.title == null) {
            webview!!.title = value;
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Link) return false
        // The base check already compares the five targets and the flag, so the repeated checks
        // below change nothing; android, references and title are what Link adds.
        if (!super.equals(other)) return false

        if (app != other.app) return false
        if (browser != other.browser) return false
        if (inApp != other.inApp) return false
        if (webview != other.webview) return false
        if (phone != other.phone) return false
        if (isDeeplink != other.isDeeplink) return false
        if (android != other.android) return false
        // References are compared element by element, since arrays use identity for equals; a null
        // array equals only another null array, not an empty one.
        if (references != null) {
            if (other.references == null) return false
            if (!Arrays.equals(references, other.references)) return false
        } else if (other.references != null) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Returns the linkNative of the first reference, in array order, whose criteria match this app
     * and whose linkNative is not null; returns null if there are no references or none qualify.
     */
    fun getLinkFromReference():BasicLink?{
        if (references != null) {
            var selected: LinkReference? = null
            for (reference in references) {
                if (reference.matchCriteria() && reference.linkNative !=null) {
                    selected = reference
                    break
                }
            }
            if (selected != null) {
                return selected.linkNative
            }
        }
        return null
    }

    /**
     * Uses Arrays.hashCode for references to stay consistent with the element-wise comparison in
     * equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (app?.hashCode() ?: 0)
        result = 31 * result + (browser?.hashCode() ?: 0)
        result = 31 * result + (inApp?.hashCode() ?: 0)
        result = 31 * result + (webview?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + isDeeplink.hashCode()
        result = 31 * result + (android?.hashCode() ?: 0)
        result = 31 * result + (references?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)


        return result
    }

    companion object {
        @JvmField
        val TAG: String = Link::class.java.simpleName
    }



}
