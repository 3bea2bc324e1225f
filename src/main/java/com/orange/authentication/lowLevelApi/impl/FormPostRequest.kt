/*
 * Builds a signed form-encoded POST for the login call described by a LoginParams and turns the
 * JSON reply into the object given to the success listener. BodyEncoder supplies both the body and
 * the signed text: getBody sends its output with keys as written, while getHeaders signs the same
 * fields with lowercased keys, plus the authentication path and the x-timestamp value, through
 * RequestSupport.
 */
package com.orange.authentication.lowLevelApi.impl

import app.auth.network.LoginParams
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonObjectRequest
import com.orange.authentication.lowLevelApi.api.LowLevelEnforcementType
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class FormPostRequest(private val params: LoginParams,
                      private val listener: Response.Listener<JSONObject>,
                      errorListener: Response.ErrorListener) : JsonObjectRequest(Request.Method.POST, params.authUrl, null, listener, errorListener) {

    init {
        // Volley neither stores nor serves these replies from its cache, so each login goes to the
        // network.
        setShouldCache(false)
    }

    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
        headers.put("Accept", "application/json")

        // The timestamp is read once so the header and the signed string carry the same value. A
        // null result falls back to an empty string.
        val timestamp: String = RequestSupport.currentTimestamp()?: "";
        headers.put("x-timestamp", timestamp)
        headers.put("User-agent", params.deviceId)
        headers.put("x-csso-deviceId", SsoDeviceId.getDeviceIdOrMessage())

        // With path "p" and fields login=x and service=s, the signed text looks like
        // "/p,login=x&service=s,x-timestamp=" followed by the timestamp.
        val headersToSign = "/${params.getAuthenticationPath()},"+bodyEncoder.encode(params, true) + ",x-timestamp=" + timestamp

        val signature = RequestSupport.computeSignature(headersToSign, params.authUrl)
        // A failed signature is sent as an empty header rather than stopping the request.
        headers.put("x-signature", signature?: "")
        return headers
    }

    override fun getBody(): ByteArray {
        return bodyEncoder.encode(params, false).toByteArray()
    }

    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded; charset=UTF-8"
    }

    override fun parseNetworkResponse(networkResponse: NetworkResponse?): Response<JSONObject> {
        try {
            // A null response decodes to an empty string, which JSONObject rejects, so it ends as
            // a ParseError.
            val jsonString = String(networkResponse?.data ?: ByteArray(0), Charset.forName("utf-8"))
            val jsonObject = JSONObject(jsonString)
            // A missing location header is stored as an empty string, so the key is present on
            // every successful reply.
            jsonObject.put("location", networkResponse?.headers?.get("location") ?: "")

            // add account information to the json object
            jsonObject.put("givenLogin", params.givenLogin)
            jsonObject.put("long", params.isLongCookie)

            return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(networkResponse))
        } catch (e: UnsupportedEncodingException) {
            return Response.error(ParseError(e))
        } catch (e: JSONException) {
            return Response.error(ParseError(e))
        }
    }

    class BodyEncoder {
        fun encode(params: LoginParams, forSignatureProcess: Boolean): String {
            val myParams = EncodedValueMap()
            myParams["login"] = params.requestLogin
            myParams["loginType"] = params.loginType
            myParams["sessionType"] = params.cookieType

            myParams["service"] = params.serviceId
            val extraParams = params.extraParameters
            var info = ""
            if((extraParams != null) && (extraParams.size > 0))
            {
                // Extras follow the requested fields, comma-separated. Fields "a,b" with extras
                // ["c"] give "a,b,c", and a null or empty extras list leaves the fields unchanged.
                val infoList = StringBuffer(params.getRequestedFields())
                for (extra in extraParams) {
                    infoList.append(",").append(extra)
                }
                info = infoList.toString()
            }
            else {
                info=params.getRequestedFields()
            }
            myParams["info"] = info

            // Only the enforcednocookie type adds openSession. All other types leave the key out.
            if (params.isEnforcement == LowLevelEnforcementType.enforcednocookie) {
                myParams["openSession"] = "true"
            }

            return RequestSupport.toQueryString(myParams, null, forSignatureProcess)
        }
    }

    companion object {
        /**
         * BodyEncoder keeps no state, so one shared instance serves every request.
         */
        val bodyEncoder = BodyEncoder()
    }
}
