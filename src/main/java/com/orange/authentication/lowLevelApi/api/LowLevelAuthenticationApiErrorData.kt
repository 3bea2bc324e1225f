/*
 * Enumerates the error kinds that authentication calls report. Each constant carries its own name
 * as its type, plus a mutable message that log() appends after a dash.
 */
package com.orange.authentication.lowLevelApi.api

import android.text.TextUtils

enum class LowLevelAuthenticationApiErrorData(val type: String) {
    ACCESSDENIED("ACCESSDENIED"),
    CONFIRMAUTHOTHERERROR("CONFIRMAUTHOTHERERROR"),
    UNKNOWNERROR("UNKNOWNERROR"),
    CONTEXTID_NOTFOUND("CONTEXTID_NOTFOUND"),
    MISSINGPARAMETERINRESPONSE("MISSINGPARAMETERINRESPONSE"),
    BADPARAMETERVALUEINRESPONSE("BADPARAMETERVALUEINRESPONSE"),
    NETWORKERROR("NETWORKERROR"),
    NOTREACHABLE("NOTREACHABLE"),
    NOVALIDBACKENDRESPONSE("NOVALIDBACKENDRESPONSE"),
    INVALIDCREDENTIALS("INVALIDCREDENTIALS"),
    MAXIMUMPHONETIMEOFFSETOUTDATED("MAXIMUMPHONETIMEOFFSETOUTDATED"),
    FORCEUPDATEFAILED("FORCEUPDATEFAILED"),
    NOLOCALUSERSTORAGE("NOLOCALUSERSTORAGE"),
    USERNOTFOUNDINSHAREDSTORAGE("USERNOTFOUNDINSHAREDSTORAGE"),
    CHECKEDIDENTITYDONOTMATCH("CHECKEDIDENTITYDONOTMATCH"),
    CERTIFICATEISSUE("CERTIFICATEISSUE"),
    NOAUTHENTICATEDUSER("NOAUTHENTICATEDUSER"),
    BLACKLISTED("BLACKLISTED"),
    TEMPORARYPASSWORD("TEMPORARYPASSWORD"),
    EXPIREDTEMPORARYPASSWORD("EXPIREDTEMPORARYPASSWORD"),
    LLINTERNALERROR("LLINTERNALERROR"),
    PASSWORDNOTCOMPLIANT("PASSWORDNOTCOMPLIANT"),
    ;

    /**
     * Enum constants are singletons, so this message is stored once per constant, is seen by every
     * reference to that constant and is kept until it is overwritten.
     */
    var _message: String? = null

    /**
     * used for logging purpose
     *
     * @return message to log
     */
    fun log(): String {
        var result: String = type
        // TextUtils.isEmpty is true for both null and "", so either case leaves the bare type; for
        // example, INVALIDCREDENTIALS with message "x" logs "INVALIDCREDENTIALS-x".
        if (!TextUtils.isEmpty(_message)) {
            result = "$result-$_message"
        }
        return result
    }
}
