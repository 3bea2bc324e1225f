package com.orange.authentication.lowLevelApi.api

import android.content.Context

/**
 * Entry point of the low level authentication library. Results of the authenticate calls arrive
 * through the registered LowLevelAuthenticationListener instances, matched by the requestId given
 * with each call. The same requestId is what cancelOngoingAuthenticationRequest compares against,
 * so callers should keep it unique per request. Two-factor confirmation results go to the
 * confirmation listeners, and mobile connect availability results go to their own listeners.
 * Remove every listener that is added once it is no longer needed. The remove and lookup methods
 * for stored or sso identities take nullable logins. removeStoredIdentity and removeSsoIdentity
 * report through their Boolean result whether something was found and removed. The array accessors
 * may return null and may contain null entries, so callers must check both.
 */
interface LowLevelAuthenticationApi {
    /**
     *
     * @return the last successfully authenticated identity or null
     */
    val currentIdentity: LowLevelAuthenticationIdentity?

    /**
     * Return the user agent which is used by the library
     *
     * @param ctx a android context
     * @return the user agent string
     */
    fun getUserAgent(ctx: Context): String

    /**
     * Returns the version of the used api
     * @return the version of the used api
     */
    val lowLevelApiVersion: String

    /**
     * Add a low level auth listener on current low level auth api
     * @param l listener to add
     */
    fun addListener(l: LowLevelAuthenticationListener?)

    /**
     * Remove the given low level auth listener on current low level auth api
     * @param l listener to remove
     */
    fun removeListener(l: LowLevelAuthenticationListener?)

    /**
     * Authenticate with given login and password
     *
     * @param requestId request identifier for this query
     * @param is_long_authent true to create/get a backend session which expires (true: very long if supported, false: short)
     * @param login can be msisdn or email
     * @param pwd user password
     * @param askFingerPrintEnrollment true to ask user to allow/check fingerprint authentication
     * @param isEnforcement enforcement level of the authentication
     */
    fun authenticateWithEmailAndPassword(
        requestId: String,
        is_long_authent: Boolean,
        login: String,
        pwd: String,
        askFingerPrintEnrollment: Boolean,
        isEnforcement: LowLevelEnforcementType
    )

    /**
     * Authenticate with given msisdn and password
     *
     * @param requestId request identifier for this query
     * @param is_long_authent true to create/get a backend session which expires (true: very long if supported, false: short)
     * @param tel can be msisdn
     * @param pwd user password
     * @param askFingerPrintEnrollment true to ask user to allow/check fingerprint authentication
     * @param isEnforcement enforcement level of the authentication
     */
    fun authenticateWithMsisdnAndPassword(
        requestId: String,
        is_long_authent: Boolean,
        tel: String,
        pwd: String,
        askFingerPrintEnrollment: Boolean,
        isEnforcement: LowLevelEnforcementType
    )


    /**
     * Authenticate with given email and fingerprint authentication
     *
     * @param requestId request identifier for this query
     * @param is_long_authent true to create/get a backend session which expires (true: very long if supported, false: short)
     * @param email email
     * @param isEnforcement enforcement level of the authentication
     */
    fun authenticateWithEmailAndFingerPrint(
        requestId: String,
        is_long_authent: Boolean,
        email: String,
        isEnforcement: LowLevelEnforcementType
    )

    /**
     * Authenticate with given tel and fingerprint authentication
     *
     * @param requestId request identifier for this query
     * @param is_long_authent true to create/get a backend session which expires (true: very long if supported, false: short)
     * @param tel msisdn
     * @param isEnforcement enforcement level of the authentication
     */
    fun authenticateWithMsisdnAndFingerPrint(
        requestId: String,
        is_long_authent: Boolean,
        tel: String, isEnforcement: LowLevelEnforcementType
    )

    /**
     * Authenticate with given login and with a stored identity already registered a previous time
     *
     * @param givenTelOrEmail the msisdn or email linked to the stored account
     * @param requestId request identifier for this query
     */
    fun authenticateWithStoredIdentity(givenTelOrEmail: String, requestId: String)

    /**
     * Authenticate with last stored identity already registered a previous time
     *
     * @param requestId request identifier for this query
     */
    fun authenticateWithLastStoredIdentity(
        requestId: String
    )

    /**
     * Sign out a user and remove his last stored identity
     *
     * @return true if a last stored identity was removed, false if no last stored identity was found
     */
    fun signOutAndRemoveLastStoredIdentity(): Boolean

    /**
     * Authenticate without login and password but with a collective cookie
     *
     * @param requestId      request identifier for this query
     * @param is_long_authent true to create/get a backend session which expires (true: very long if supported, false: short)
     */
    fun authenticateImplicitlyWithElbeDexCollective(
        requestId: String,
        is_long_authent: Boolean
    )

    /**
     * Force the update of the given identity
     * @param requestId request identifier for this query
     * @param identityToUpdate the identity to update
     */
    fun forceUpdate(requestId: String, identityToUpdate: LowLevelAuthenticationIdentity)

    /**
     * Cancel current authentication request if it has same given request id
     * @param requestId the historical requestId given to identify current authentication request
     */
    fun cancelOngoingAuthenticationRequest(requestId: String)


    /**
     * Remove full session linked to current active authentication identity
     */
    fun shutdownAndReleaseCurrentAuthenticationSession()

    /**
     * Remove all fingerprint linked to given account
     */
    fun removeFingerPrintAccount(login: String)


    /**
     * Check multi-factor authentication method
     * @param cooses cookies
     * @param contextId contextId
     * @param requestId requestId
     */
    fun confirmationAuthentMethod(cooses: String, contextId: String, requestId: String)

    /**
     * Confirm the authentication through mobile connect
     * @param cooses
     * @param contextId
     * @param requestId
     */
    fun confirmationByMobileConnect(cooses: String, contextId: String, requestId: String)

    /**
     * Send password and cookie to confirm the authentication
     * @param cooses
     * @param contextId
     * @param password
     * @param requestId
     */
    fun confirmationPassword(cooses: String, contextId: String, password: String, requestId: String)

    /**
     * Add listener for 2factor authentication
     * @param listener listener to add
     */
    fun addConfirmationListener(listener: LowLevelConfirmationAuthenticationListener)

    /**
     * Remove listener for 2factor authentication
     * @param listener listener to remove
     */
    fun removeConfirmationListener(listener: LowLevelConfirmationAuthenticationListener)

    /**
     * Cancel timer
     */
    fun confirmationCancel()

    /**
     * Check availability for mobile connect 2factor authentication
     * @param login
     * @param isEmail
     * @param requestId
     */
    fun mobileConnectAvailable(login: String, isEmail: Boolean?, requestId: String)

    /**
     * Add listener for mobile connect 2factor authentication availabality
     * @param l listener to add
     */
    fun addMobileConnectAvailableListener(l: LowLevelMobileConnectAvailableListener?)

    /**
     * Remove listener for mobile connect 2factor authentication availabality
     * @param l listener to remove
     */
    fun removeMobileConnectAvailableListener(l: LowLevelMobileConnectAvailableListener?)

    /**
     * cancel mobile connect 2factor authentication
     */
    fun mobileConnectCancel()

    /**
     * start mobile connect 2factor authentication
     * @param login
     * @param givenLogin
     * @param is_long_authent
     * @param isEmail
     * @param requestId
     * @param isEnforcement
     */
    fun mobileConnectAuhentication(
        login: String,
        givenLogin: String, is_long_authent: Boolean, isEmail: Boolean, requestId: String,
        isEnforcement: LowLevelEnforcementType
    )

    /**
     * Remove current stored identity with given login
     * @param givenTelOrEmail the identity in which we are
     * @return true if was found and removed, false if not
     */
    fun removeStoredIdentity(givenTelOrEmail: String?): Boolean

    /**
     * Remove the sso identity with given login
     * @param givenTelOrEmail the identity in which we are
     * @return true if was found and removed, false if not
     */
    fun removeSsoIdentity(givenTelOrEmail: String?): Boolean

    /**
     * Get emails/tels of all stored identities
     * @return
     */
    val emailsOrTelsOfStoredIdentities: Array<String?>?

    /**
     * Get stored identity with given login if was stored
     * @param givenTelOrEmail the identity in which we are
     * @return the stored identity, or null if not found
     */
    fun getStoredIdentity(givenTelOrEmail: String?): LowLevelAuthenticationIdentity?

    /**
     * accessor for syncStoredIdentitiesWithSsoIdentities boolean
     * @param sync
     */
    fun setSyncStoredIdentitiesWithSsoIdentities(sync: Boolean)

    /**
     * the last successfully stored identity, null otherwise
     * @return
     */
    val lastStoredIdentity: LowLevelAuthenticationIdentity?

    /**
     * Check if fingerprint authentication is available for user
     * @param login email, or msisdn linked to these fingerprint
     * @return true if account is registered in finger print db
     */
    fun isFingerPrintAvailable(login: String): Boolean

    /**
     * Authenticate with tel given in args and register it as sso identity
     *
     * @param givenTelOrEmail the current edited Email / Tel
     * @param requestId identifier for this query
     */
    fun authenticateWithSsoIdentity(givenTelOrEmail: String, requestId: String)

    /**
     * Retrieve the avatar of the given account
     * @param givenTelOrEmail the current edited Email / Tel
     * @param cooses cookies
     * @param requestId identifier for this query
     * @param listener listener notified of the result
     */
    fun avatar(givenTelOrEmail: String, cooses: String, requestId: String, listener: LowLevelAvatarListener?)

    /**
     * Get url for avatar of given Sso ids
     * @param givenTelOrEmail the current edited Email / Tel
     * @return the avatar or null if not set
     */
    fun getAvatarUrlWithSsoIdentity(givenTelOrEmail: String): String?

    /**
     * set the avatar for given sso ids
     * @param givenTelOrEmail the current edited Email / Tel
     * @param avatarUrl
     */
    fun setAvatarUrlWithSsoIdentity(givenTelOrEmail: String, avatarUrl: String)


    /**
     * Getter for webapp continuity id of the given identity
     * @param identity
     * @param listener
     */
    fun getWebAppContinuityId(identity : LowLevelAuthenticationIdentity, listener : LowLevelContinuityListener)

    /**
     * Accessor to disconnect a sso account
     */
    fun setSsoDisconnected(ssoAccount: String)

    /**
     * check if an account is still sso connected or not
     */
    fun isSsoConnected(ssoAccount: String):Boolean

    /**
     * Get additional info of the given sso account
     */
    fun getSsoAdditonalInfo(ssoAccount: String): String?

    /**
     * Get Stored SSo Identity Logins
     * @return
     */
    val emailsOrTelsOfSsoIdentities: Array<String?>?

    /**
     * Get Stored SSo extended Identity Logins
     * @return
     */
    val userGivenLoginsOfSsoIdentities: Array<SsoUserGivenLogin?>?

    /**
     * Updates the identity cookie with new value
     * @param identity
     * @param newCookieValue
     */
    fun setNewCookieValueForIdentity(identity : LowLevelAuthenticationIdentity?, newCookieValue : String?)

    /**
     * Sets the listener in charge of certificate pinning part
     */
    fun setCertificatePinningListener(checker: LowLevelAuthenticationCPListener)
}
