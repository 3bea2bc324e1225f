/*
 * Sends a signed GET that checks a login for availability, with the login fields in the query
 * string, and reduces the reply to a single JSON object. LoginEncoder builds the query once at
 * construction for the URL, and again in getHeaders with lowercased keys. That second form is
 * signed together with the availability path and the x-timestamp value placed in the header.
 * parseNetworkResponse never reports an error.
 */
package com.orange.authentication.lowLevelApi.impl

import app.auth.network.AvailabilityParams
import app.auth.network.StringNetworkResponse
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonObjectRequest
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LoginGetRequest(private val params: AvailabilityParams, onSuccess: Response.Listener<JSONObject>, onError: Response.ErrorListener) : JsonObjectRequest(Request.Method.GET, params.availabilityUrl + "?" + LoginEncoder().encode(params, false), null as JSONObject?, onSuccess, onError) {

    init {
        setShouldCache(false)
    }

    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers.put("Content-Type", "application/json")

        // One timestamp feeds both the header and the signed text, so the two cannot disagree.
        val timestamp = RequestSupport.currentTimestamp()?: "";
        headers.put("x-timestamp", timestamp)

        headers.put("User-agent", params.deviceId)
        headers.put("x-csso-deviceId", SsoDeviceId.getDeviceIdOrMessage())

        // The query is encoded again here because the signature needs lowercased keys, while the
        // URL keeps the original spelling.
        val headersToSign = "/${params.getAvailabilityPath()}," + encoder.encode(params, true) + ",x-timestamp=" + timestamp
        val signature = RequestSupport.computeSignature(headersToSign, params.availabilityUrl)
        headers.put("x-signature", signature?: "")
        return headers
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> {
        var result = JSONObject()
        val sr = StringNetworkResponse(response.data, response.headers)
        try {
            val json = sr.text
            if (json != null) {
                val jsonArray = JSONArray(json)
                // An array reply gives its first element, and an empty array gives an empty
                // object.
                result =  if (jsonArray.length() < 1) JSONObject() else jsonArray.get(0) as JSONObject
            }
        } catch (e: JSONException) {
            // not an array: try to read a single object
            try {
                // A reply that is neither an array nor an object, or has no text, still succeeds
                // with an empty object.
                if (sr.text != null) {
                    result = JSONObject(sr.text)
                }
            } catch (e: Exception) {
                // Cannot be a JSONObject either
                result = JSONObject()
            }
        }

        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response))
    }

    class LoginEncoder {
        fun encode(params: AvailabilityParams, forSignatureProcess: Boolean): String {
            val myParams = EncodedValueMap()
            // Every request sends this fixed authnMeanType value along with the caller's login and
            // loginType.
            myParams["authnMeanType"] = "mobileConnect"
            myParams["login"] = params.login
            myParams["loginType"] = params.loginType

            return RequestSupport.toQueryString(myParams, null, forSignatureProcess)
        }
    }

    companion object {
        val encoder = LoginEncoder()
    }
}
