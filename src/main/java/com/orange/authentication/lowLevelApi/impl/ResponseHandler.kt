/*
 * Handles a Volley response to an authentication request: onResponse first rejects a response
 * whose Date header is too far from the phone clock, then parseResponse parses the XML body,
 * converts its ident elements to JSON and asks IdentityResponseParser for a new identity. On
 * success the identity may be stored with a long cookie, local accounts may be cleared, and the
 * api is notified for this request id. Every failure goes through ErrorResponseHandler for the
 * same request id, and the held password is dropped after parsing.
 */
package com.orange.authentication.lowLevelApi.impl

import android.text.TextUtils
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import com.orange.authentication.lowLevelApi.api.LowLevelEnforcementType
import java.io.ByteArrayInputStream
import java.nio.charset.Charset
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import app.auth.network.StringNetworkResponse
import app.auth.network.XmlToJsonConverter
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.NodeList
import org.xml.sax.InputSource
import app.sso.ErrorResponseHandler

internal class ResponseHandler(
    private val api: LowLevelAuthenticationUsingVolley,
    private val requestId: String,
    private val conf: LowLevelAuthenticationConfiguration,
    private val origin: AuthMethod,
    private val domain: String,
    private val isLongCookieRequest: Boolean,
    private val givenLogin: String?,
    private var identity: LowLevelAuthenticationIdentityImpl,
    private var pwd: String?,
    private var isEnforcement: LowLevelEnforcementType) : Response.Listener<StringNetworkResponse> {

    companion object {

        /**
         * The configured offset is in seconds; for example 300 gives 300000 ms. It is read once
         * when the companion object initializes.
         */
        private val maxTimeOffsetMillis = (LowLevelAuthenticationPlatform.config.maximumPhoneTimeOffset * 1000).toLong()

        /**
         * Check the Date Http response header against the phone's clock
         * @param headers Map<String, String>
         * @return MAXIMUMPHONETIMEOFFSETOUTDATED if the offset is too large, else null
         */
        fun checkDateHeader(headers: Map<String, String>): LowLevelAuthenticationApiErrorData? {
            var errorData: LowLevelAuthenticationApiErrorData? = null
            headers.get("date")?.let { httpDate ->
                val epoch = HttpHeaderParser.parseDateAsEpoch(httpDate)
                val maxOffset = maxTimeOffsetMillis
                // An epoch of 0, which Volley's parser returns for an unparseable date, skips the
                // check; with a 300000 ms limit, a server date six minutes off in either direction
                // fails.
                if ((epoch != 0L ) && (Math.abs(System.currentTimeMillis() - epoch) > maxOffset)) {
                    errorData = LowLevelAuthenticationApiErrorData.MAXIMUMPHONETIMEOFFSETOUTDATED
                    errorData!!._message = "date_issue"
                }
            }
            return errorData
        }
    }

    /**
     * A new ErrorResponseHandler bound to this api and request id reports each error; the same
     * callback is handed to IdentityResponseParser.
     */
    private val errorCallback: (LowLevelAuthenticationApiErrorData) -> Unit = {
        ErrorResponseHandler(api, requestId).reportError(it)
    }

    /**
     * A null response and XML without any ident element both report NOVALIDBACKENDRESPONSE with
     * different messages; otherwise the identity parser decides. Parse exceptions propagate to
     * onResponse.
     */
    fun parseResponse(response: String?) {
        var error: LowLevelAuthenticationApiErrorData? = null
        if (response != null) {
            // store the user-given login in the identity, if any
            if (!TextUtils.isEmpty(givenLogin)) {
                // The login is set on the identity before that identity is passed to the parser.
                identity.setUserGivenLogin(givenLogin)
            }
            val factory = DocumentBuilderFactory.newInstance()
            // refuse external entities where the parser supports these features
            try {
                // If the first feature is unsupported, the exception skips the second one as well.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (e: ParserConfigurationException) {
                // the platform parser does not know these features
            }
            val builder = factory.newDocumentBuilder()
            val bais = ByteArrayInputStream(response.toByteArray(Charset.forName("utf-8")))
            val doc: Document = builder.parse(InputSource(bais))
            val root: Element = doc.documentElement
            val items: NodeList = root.getElementsByTagName("ident")
            if (items != null && items.length == 0) {
                error = LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE
                error!!._message = "wrong wt api response no item to parse"
            } else {
                val jsondata = XmlToJsonConverter.toJson(items)
                val newIdentity = IdentityResponseParser.parseIdentity(jsondata, identity, origin, conf, domain, errorCallback, isEnforcement, isLongCookieRequest)
                // A null result leads to neither a success notification nor an error from this
                // method.
                if (newIdentity != null) {
                    // Storing with a long cookie and clearing local accounts happen only when no
                    // enforcement applies.
                    if (isLongCookieRequest && (isEnforcement == LowLevelEnforcementType.none)) {
                        newIdentity.setLongCookie((true))
                        api.storeIdentity(newIdentity)
                    }
                    if ((pwd != null) && (isEnforcement == LowLevelEnforcementType.none) && (newIdentity.userGivenLogin != null)) {
                        api.clearLocalAccounts(newIdentity.userGivenLogin, pwd, newIdentity.email, newIdentity.msisdn)
                    }
                    pwd = null
                    api.notifyAuthenticationSuccess(requestId, newIdentity)
                }
            }
        } else {
            error = LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE
            error._message = "wrong wt api response, empty response"
        }
        error?.let{ errorCallback(it) }
        // pwd is cleared on every normal exit, including errors, but not when parsing throws.
        pwd = null
    }

    override fun onResponse(response: StringNetworkResponse) {
        var error: LowLevelAuthenticationApiErrorData? = null
        try {
            // Missing headers skip the date check entirely.
            error = response.headers?.let { checkDateHeader(it) }
            if (error != null) {
                errorCallback(error)
            } else {
                parseResponse(response.text)
            }
        } catch (e: Exception) {
            error = LowLevelAuthenticationApiErrorData.LLINTERNALERROR
            error._message = e.message
            errorCallback(error)
        }
    }
}
