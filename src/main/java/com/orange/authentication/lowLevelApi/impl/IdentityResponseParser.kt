/*
 * Fills the given identity from a JSON authentication response and returns it, or reports an error
 * through fail and returns null. Plain values go through setters, a few optional values and the
 * configured extra parameters go into the raw field store, and then email is completed from that
 * store by origin. Depending on enforcement type, it compares the response hash with the stored
 * one and asks RequestSupport for a missing mandatory field before attaching the cookie.
 * @Synchronized locks the object, so parses run one at a time.
 */
package com.orange.authentication.lowLevelApi.impl

import android.text.TextUtils
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration
import com.orange.authentication.lowLevelApi.api.LowLevelEnforcementType
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

internal object IdentityResponseParser {
    @Synchronized
    @Throws(JSONException::class)
    fun parseIdentity(
        json: JSONObject,
        identity: LowLevelAuthenticationIdentityImpl,
        origin: AuthMethod,
        conf: LowLevelAuthenticationConfiguration,
        domain: String,
        fail: (LowLevelAuthenticationApiErrorData) -> Unit,
        isEnforcement: LowLevelEnforcementType,
        isLongCookieRequest: Boolean
    ): LowLevelAuthenticationIdentityImpl? {
        // UIT
        if (json.has(ResponseParam.UIT.key)) {
            // The value is read as a string and converted, so a non-numeric value throws
            // NumberFormatException before any other field is set.
            identity.intType = json.getString(ResponseParam.UIT.key).toInt()
        }

        // Default AuthMethod value
        identity.setOrigin(origin.method)

        // optString turns an absent key into "", so these setters receive an empty string, never
        // null.
        identity.setHierarchicalLevel(
            json.optString(
                ResponseParam.UIP.key, ""
            )
        )
        identity.email = json.optString(ResponseParam.ULO.key, "")
        identity.msisdn = json.optString(ResponseParam.MSISDN.key, "")

        // cookie
        val cookie = json.optString(ResponseParam.COOSES.key, "")
        // others
        identity.setUserId(
            json.optString(
                ResponseParam.UIDPM.key, ""
            )
        )
        // The token and hash below are looked up by enum name rather than key, so case is kept:
        // "tokenSDK", not "tokensdk".
        identity.setTag(
            json.optString(
                ResponseParam.TAG.key, ""
            )
        )
        // token
        identity.setToken(
            json.optString(
                ResponseParam.tokenSDK.name, ""
            )
        )
        // hash
        val hashSDK = json.optString(ResponseParam.hashSDK.name, "")
        // hash is not checked when enforced without cookie
        if (isEnforcement != LowLevelEnforcementType.enforcednocookie) {
            // An empty received hash leaves the stored hash as it was. A null stored hash takes
            // the received value. A different stored hash fails the parse: stored "a" and received
            // "b" ends in CHECKEDIDENTITYDONOTMATCH.
            if (hashSDK.isNotEmpty()) {
                // check hashdsk if exists
                if (identity.hash != null && identity.hash != hashSDK) {
                    val apiError: LowLevelAuthenticationApiErrorData =
                        LowLevelAuthenticationApiErrorData.CHECKEDIDENTITYDONOTMATCH
                    apiError._message = "Wrong hash sdk"
                    fail.invoke(apiError)
                    // Returning here leaves the identity partly filled, since UIT, origin, email,
                    // msisdn, user id, tag and token are already set.
                    return null
                }
                // add hash sdk
                identity.hash = hashSDK
            }
        }
        identity.setMss(
            json.optString(
                ResponseParam.MSS.key, ""
            )
        )

        // Present values are stored under their lowercase key, for example "sau".
        if (json.has(ResponseParam.SAU.key)) {
            identity.putRawWassupField(ResponseParam.SAU.key, json.getString(ResponseParam.SAU.key))
        }
        if (json.has(ResponseParam.LANG.key)) {
            identity.putRawWassupField(ResponseParam.LANG.key, json.getString(ResponseParam.LANG.key))
        }
        if (json.has(ResponseParam.MCO.key)) {
            identity.putRawWassupField(ResponseParam.MCO.key, json.getString(ResponseParam.MCO.key))
        }
        if (json.has(ResponseParam.PULO.key)) {
            identity.putRawWassupField(ResponseParam.PULO.key, json.getString(ResponseParam.PULO.key))
        }
        // extra authentication parameters
        val extraParameters = conf.extraAuthenticationParameters
        // Each parameter is looked up by its toString() form. An empty value or "UNAVAILABLE" is
        // not stored.
        if (extraParameters != null) {
            for (parameter in extraParameters) {
                val parameterValue = json.optString(parameter.toString(), "")
                if (parameterValue.isNotEmpty()) {
                    if (parameterValue != "UNAVAILABLE") {
                        identity.putRawWassupField(parameter.toString(), parameterValue)
                    }
                }
            }
        }

        // complete the identity according to origin
        RequestSupport.copyEmailFromWassup(identity, origin)

        // if enforcednocookie, we do not mandatory check mandatory fields

        if ((isEnforcement == LowLevelEnforcementType.none
                    || isEnforcement == LowLevelEnforcementType.enforcedwithcookie)
        ) {
            // Check mandatory param
            val mandatoryField = RequestSupport.selectTag(identity, cookie)
            // A non-null result from selectTag is treated as the missing field's name and goes
            // into the error message.
            if (mandatoryField != null) {
                val apiError: LowLevelAuthenticationApiErrorData =
                    LowLevelAuthenticationApiErrorData.MISSINGPARAMETERINRESPONSE
                apiError._message = "Mandatory field missing : $mandatoryField"
                fail.invoke(apiError)
                return null
            }
        }

        // Without a cookie in the response, none of the identity's cookie setters are called.
        if (!TextUtils.isEmpty(cookie)) {
            var cookieDate: Date? = null
            // Only a long-cookie request gets an expiry from RequestSupport.getExpiryDate().
            // Otherwise the expiry is set to null.
            if (isLongCookieRequest) {
                cookieDate = RequestSupport.getExpiryDate()
            }

            identity.setCookieValue(cookie)
            identity.setCookieExpiryDate(cookieDate)
            identity.setCookieName("wassup")
            identity.setCookieSecure(true)
            identity.setCookiePath("/")
            identity.setCookieDomain(domain)
        }

        return identity
    }

    private enum class ResponseParam {
        UIT,
        UID,
        UIP,
        ULO,
        MSISDN,
        DSN,
        COOSES,
        UIDPM,
        UCS,
        USC,
        TAG,
        tokenSDK,
        hashSDK,
        MSS,
        SAU,
        LANG,
        MCO,
        PULO;

        val key: String
            get() = name.lowercase()
    }
}
