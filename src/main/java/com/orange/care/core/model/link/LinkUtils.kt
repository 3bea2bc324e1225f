/*
 * Masks identifying data in link URIs and sends analytics view events for links.
 * `cleanUriConfidentiality` rebuilds a relative path and query with the first ten-digit run
 * masked. It then drops serialNumber through `removeUriParameter` and masks lineNumber through
 * `replaceUriParameter`. `getItemCategoryInAppLink` feeds in-app links through that cleaning.
 * `sendViewItem` splits an item category at "?" to report the path and the query separately.
 */
package com.orange.care.core.model.link

import android.net.Uri
import app.common3.AppLogger
import com.orange.care.core.tools.analytics.AnalyticsManager

object LinkUtils {

    private const val CID_REPLACEMENT = "cid"
    private const val HTTPS_SCHEME = "https"
    private const val TAG = "LinkUtils"
    private const val LINE_NUMBER = "lineNumber"
    private const val SERIAL_NUMBER = "serialNumber"
    const val UTM_CAMPAIGN = "utm_campaign"
    const val UTM_MEDIUM = "utm_medium"
    const val MOBILE_MODEL = "mobile"
    const val UTM_SOURCE = "utm_source"
    const val UTM_SUPPORT = "utm_support"
    /**
     * Replace the first 10-digit sequence (CID) with "cid"
     */
    fun replaceFirstCidFromString(strLink: String): String {
        // Only the first match is replaced, and longer digit runs are cut. For example,
        // "12345678901" becomes "cid1".
        val regEx = Regex("[0-9]{10}")
        return regEx.replaceFirst(strLink, CID_REPLACEMENT)
    }

    /**
     *  Replace the value of the given parameter with its key
     */
    private fun replaceUriParameter(uri: Uri, key: String): Uri {
        // Android's `getQueryParameter` returns only the first value, so repeated parameters
        // collapse to one.
        val params = uri.queryParameterNames
        val newUri = uri.buildUpon().clearQuery()
        for (param in params) {
            newUri.appendQueryParameter(
                param,
                if (param == key) key else uri.getQueryParameter(param)
            )
        }
        return newUri.build()
    }

    /**
     * Strip out uri from confidential data like cid, serialNumber and lineNumber
     */
    fun cleanUriConfidentiality(uri: Uri): Uri {
        val urlString =
            ((if (uri.host != null && uri.scheme != HTTPS_SCHEME) "/" + uri.host else "")
                    + replaceFirstCidFromString(uri.encodedPath ?: "")
                    + if (uri.encodedQuery != null) "?" + replaceFirstCidFromString(uri.encodedQuery!!) else "")

        return replaceUriParameter(
            removeUriParameter(Uri.parse(urlString), SERIAL_NUMBER), LINE_NUMBER
        )
    }

    /**
     * Remove a key to this uri
     */
    fun removeUriParameter(uri: Uri, key: String): Uri {
        var params: Set<String> = HashSet()
        try {
            // Android throws this for opaque URIs such as "mailto:x". Params then stays empty and
            // the whole query is cleared.
            params = uri.queryParameterNames
        } catch (e: UnsupportedOperationException) {
            // The parameter names could not be read: keep no parameters
        }

        val newUri = uri.buildUpon().clearQuery()
        for (param in params) {
            if (param != key) {
                newUri.appendQueryParameter(param, uri.getQueryParameter(param))
            }
        }
        return newUri.build()
    }

    /**
     * Retrieve the query part of the itemCategory (from "?"), normalized for analytics
     */
    private fun getQueryParameter(itemCategory: String?): String? {
        if (itemCategory != null) {
            val iQuery = itemCategory.indexOf("?")
            if (iQuery != -1) {
                // The returned substring keeps the leading "?".
                return AnalyticsManager.sanitizeForKey(itemCategory.substring(iQuery))
            }
        }
        return null
    }

    /**
     * Retrieve the part of the itemCategory before the query, normalized for analytics
     */
    private fun getSessionOriginUri(itemCategory: String?): String? {

        if (itemCategory != null) {
            val iQuery = itemCategory.indexOf("?")
            // Without a "?", the whole category is sanitized.
            return AnalyticsManager.sanitizeForKey(
                itemCategory.substring(
                    0,
                    if (iQuery == -1) itemCategory.length else iQuery
                )
            )
        }

        return null
    }

    /**
     * Send a view item event with the session origin parameters (utm, hostname, uri, query)
     *
     * itemId : dashboard or null
     * itemCategory : /dashboard/v2
     */
    fun sendViewItem(
        itemId: String?,
        itemCategory: String?,
        uri: Uri? = null,
        utmSource: String? = null,
        utmMedium: String? = null,
        isDeeplink: Boolean = true,
        cid : String? = null
    ) {
        try {
            // This holds the same value as the second argument and is also passed as the session
            // origin.
            val setSessionOrigin: String? = if (isDeeplink) "deeplink" else null
            AnalyticsManager.INSTANCE.sendViewItem(
                itemId,
                if (isDeeplink) "deeplink" else null,
                itemCategory,
                hashMapOf(
                    "or_session_origin_source" to (utmSource
                        ?: uri?.getQueryParameter(UTM_SOURCE) ?: "na"),
                    "or_session_origin_medium" to (utmMedium
                        ?: uri?.getQueryParameter(UTM_MEDIUM) ?: "na"),
                    "or_session_origin_hostname" to (if (itemId == "intraapp") "na" else itemId
                        ?: "na"),
                    "or_session_origin_uri" to (getSessionOriginUri(itemCategory) ?: "na"),
                    "or_query_parameter" to (getQueryParameter(itemCategory) ?: "na"),
                    "or_session_origin_campaign" to (uri?.getQueryParameter(UTM_CAMPAIGN) ?: "na"),
                    "or_session_origin_support" to (uri?.getQueryParameter(UTM_SUPPORT) ?: "na")
                ),
                setSessionOrigin,
                cid = cid
            )
        } catch (e: Exception) {
            // Any failure while building or sending the event is logged and swallowed, so callers
            // never see it.
            AppLogger.error(
                TAG,
                "Error sending Tracking : ",
                e
            )
        }
    }

    /**
     * Retrieve the itemCategory for orImpression
     */
    fun getItemCategoryInAppLink(inApp: String): String {
        var inApp = inApp
        // The leading "/" makes `Uri.parse` treat the text as a path with no scheme or host. For
        // example, "dashboard/v2?x=1" becomes "/dashboard/v2?x=1". An empty string is left
        // unchanged.
        if (inApp.isNotEmpty() && inApp.substring(0, 1) != "/") {
            inApp = "/$inApp"
        }
        val myURI = Uri.parse(inApp)

        return cleanUriConfidentiality(myURI).toString()
    }
}
