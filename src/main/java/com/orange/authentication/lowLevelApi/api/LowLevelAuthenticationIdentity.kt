/*
 * Contract for an authenticated identity: its type, origin and level, its cookie fields, optional
 * contact data and raw field lookup, plus arrays of available values.
 */
package com.orange.authentication.lowLevelApi.api

interface LowLevelAuthenticationIdentity {
    val type: String
    val origin: String

    /**
     * Identity comparison kept apart from equals(), so each implementation chooses which fields
     * decide a match.
     */
    fun isEqualsTo(another_identity: LowLevelAuthenticationIdentity): Boolean
    val hierarchicalLevel: String
    val mss: Int?
    fun getRawWassupValue(key: String): String?

    /**
     * The user given login that was used to authenticate
     */
    val userGivenLogin: String?
    val cookieName: String
    /**
     * Cookie parts are non-null strings, including the expiry date, which is kept as text rather
     * than as a date type.
     */
    val cookieValue: String
    val cookieDomain: String
    val cookiePath: String
    val cookieExpiryDate: String
    val ussoUri: String
    val isCookieSecure: Boolean

    /**
     * avatar url of the identity
     */
    var avatarUrl: String?
    var msisdn: String?
    var email: String?

    val rawWassupFields: HashMap<*, *>?

    val isStorable: Boolean
    val isMobileConnectAuthenticationOrigin: Boolean
    val isLoginPasswordAuthenticationOrigin: Boolean
    val isCollectiveImplicitAuthenticationOrigin: Boolean
    val isMobileType: Boolean

    // filter type of current identity:
    val filterType: LowLevelFilterType
    val availableHierarchicalLevel: Array<String>
    val availableTypes: Array<String>
    val availableOrigins: Array<String>
}
