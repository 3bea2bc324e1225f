/*
 * Sends a signed form POST through Volley to the wtapi URL of the given AuthRequestParams and
 * passes the reply's raw bytes and headers to a listener. The companion's builder produces both
 * the sent body and, with its flags set, the variant that is signed. getHeaders signs the path,
 * that variant and a fresh timestamp, and adds the device id and any wassup cookie. Caching is
 * turned off for every instance.
 */
package com.orange.authentication.lowLevelApi.impl

import android.util.Base64
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.orange.authentication.lowLevelApi.api.LowLevelEnforcementType
import app.auth.network.AuthRequestParams
import app.auth.network.StringNetworkResponse
import java.nio.charset.Charset

internal class SignedFormRequest(
    private val params: AuthRequestParams,
    private val listener: Response.Listener<StringNetworkResponse>,
    errorListener: Response.ErrorListener
) : Request<StringNetworkResponse>(Method.POST, params.wtapiUrl, errorListener) {

    init {
        setShouldCache(false)
    }

    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded; charset=UTF-8"
    }

    override fun getBody(): ByteArray {
        return RequestUtils.buildSignedBody(params, false, false).toByteArray()
    }

    /**
     * The local map shadows the params property, so request fields are read through this.params.
     */
    public override fun getHeaders(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["Content-Type"] = "application/x-www-form-urlencoded; charset=UTF-8"
        params["Accept"] = "application/xml"

        // A single timestamp feeds both the header and the signed string. A null timestamp sends
        // an empty header.
        val ts = RequestSupport.currentTimestamp()
        params["x-timestamp"] = ts ?: ""
        params["User-agent"] = this.params.userAgent
        params["x-csso-deviceId"] = SsoDeviceId.getDeviceIdOrMessage()

        // Example: wtapiPath "a/b" gives "/a/b,<body>,x-timestamp=<ts>", where the body is built
        // with both flags true, unlike getBody.
        val stringToSign = "/" + this.params.wtapiPath +
                "," +
                RequestUtils.buildSignedBody(this.params, true, true) +
                ",x-timestamp=" + ts
        val sig = RequestSupport.computeSignature(stringToSign, this.params.wtapiUrl)
        params["x-signature"] = sig ?: ""

        val cookie = this.params.wassupCookie
        if (cookie != null) {
            params["Cookie"] = cookie
        }
        return params
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<StringNetworkResponse> {
        return Response.success(
            StringNetworkResponse(response.data, response.headers),
            HttpHeaderParser.parseCacheHeaders(response)
        )
    }

    override fun deliverResponse(response: StringNetworkResponse) {
        listener.onResponse(response)
    }

    companion object RequestUtils {

        // ------------------------------------------
        // build signed body request
        // ------------------------------------------
        fun buildSignedBody(pms: AuthRequestParams, forSignatureProcess: Boolean, trace: Boolean): String {
            val doNotEncode = ArrayList<String>()
            val bodyParams = EncodedValueMap()
            val charset = "UTF-8"
            var info = buildParameterNames(charset, pms.isEnforcement)

            // serv
            bodyParams.put("serv", pms.serviceId)

            // extra params
            val r = pms.extraAuthenticationParameters
            if (r != null) {
                if (r.size > 0) {
                    // info
                    val ibuffer = StringBuffer(info)
                    // Extras are appended after commas, so info "x" with extras [a, b] becomes
                    // "x,a,b". Each element must be a String, or the cast throws
                    // ClassCastException.
                    for (s in r) {
                        ibuffer.append(",")
                        ibuffer.append(s as String)
                    }
                    info = ibuffer.toString()
                }
            }

            // A token sends wt-cvt "4", and the same key is put again below whenever
            // _withExistingIdentity is false.
            if (pms.token != null) {
                bodyParams.put("tokenSDK", pms.token)
                bodyParams.put("wt-cvt", 4.toString())
            }

            // info
            bodyParams.put("info", info)
            // charset
            bodyParams.put("charset", charset.lowercase())

            // mco
            bodyParams.put("wt-mco", "MCO=" + pms.mobileCountryOperator)

            // For login/password origins tel is checked before email. If both are null, no
            // credentials are put and wt-checkpwd is skipped.
            if (pms.origin.isLoginPassword()) {
                if (pms.tel != null) {
                    bodyParams.put("wt-msisdn", pms.tel)
                    bodyParams.put("wt-pwd", pms.pwd)
                } else if (pms.email != null) {
                    bodyParams.put("wt-email", pms.email)
                    bodyParams.put("wt-pwd", pms.pwd)
                }
                if (bodyParams.containsKey("wt-pwd")) {
                    bodyParams.put("wt-checkpwd", "")
                }
            }
            // enable/disable collectiveMode
            if (pms.origin.isCollectiveImplicit()) {
                bodyParams.put("wt-idcoll", "yes")
            }
            // wt-cvt is only set here when no existing identity is sent
            if (!pms._withExistingIdentity) {
                // Collective-implicit is tested first, so a long cookie gives "2" for it, "4" for
                // login/password and "1" otherwise. A short cookie always gives "1".
                val longCookie = if (pms.isLongCookie)
                    if (pms.origin.isCollectiveImplicit()) "2" else if (pms.origin.isLoginPassword()) "4" else "1"
                else
                    "1"

                bodyParams.put("wt-cvt", longCookie)
            }
            // forceupdate is sent without encoding
            doNotEncode.add("forceupdate")
            // forceupdate is always listed as unencoded but is put, with a null value, only when
            // isForceUpdate is true.
            if (pms.isForceUpdate) {
                bodyParams.put("forceupdate", null)
            }

            return RequestSupport.toQueryString(bodyParams, null, forSignatureProcess, doNotEncode)
        }

        /**
         * Builds one decoded Base64 segment chosen by enforcement type, a comma, then a shared
         * decoded segment. A null or other type adds no first segment, so the result starts with a
         * comma. Any exception, such as from Charset.forName(null), is caught and returns what was
         * appended so far.
         */
        fun buildParameterNames(charset: String?, enforcementType: LowLevelEnforcementType?): String {

            val pms = StringBuffer()
            try {
                val charsetObj = Charset.forName(charset)
                if (LowLevelEnforcementType.none == enforcementType) {
                    pms.append(String(Base64.decode("dG9rZW5TREssaGFzaFNESyxjb29zZXMsbXNpc2RuLHVsbyxwdWxv".toByteArray(charsetObj), 0), charsetObj))
                } else if (LowLevelEnforcementType.enforcednocookie == enforcementType) {
                    pms.append(String(Base64.decode("aGFzaFNESyxtc2lzZG4sdWxv".toByteArray(charsetObj), 0), charsetObj))
                } else if (LowLevelEnforcementType.enforcedwithcookie == enforcementType) {//cookie enforced
                    pms.append(String(Base64.decode("aGFzaFNESyxjb29zZXMsbXNpc2RuLHVsbw==".toByteArray(charsetObj), 0), charsetObj))
                }
                pms.append(",")
                pms.append(String(Base64.decode("dWlwLHVpdCxzYXUsbWNvLGxhbmcsbXNz".toByteArray(charsetObj), 0), charsetObj))
            } catch (cs: java.lang.Exception) {
            }
            return pms.toString()
        }

        /**
         * Splits the names for enforcement type none at commas and drops trailing empty entries,
         * using the last non-empty index plus one as the exclusive end. An empty string splits to
         * [""], so the index is -1 and the list is empty.
         */
        fun getParameterNames(): ArrayList<String?> {
            val charset: String = "UTF-8"
            val expectedParameters = buildParameterNames(charset, LowLevelEnforcementType.none)
            val regexp = Regex(",")
            val list = expectedParameters.split(regexp)
            return ArrayList<String?>(list.subList(0, list.indexOfLast { elem -> elem.isNotEmpty() } + 1))
        }
    }
}
