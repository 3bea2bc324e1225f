/*
 * Runs the authentication actions that sit between the client API and the low-level Volley
 * authentication: signing out, loading avatars, Mobile Connect confirmation and availability
 * checks, and starting each kind of login. Most request methods follow one order: bind the pinning
 * listener, cancel or clear earlier work, attach the low-level listener, then fire a request
 * tagged with a fixed request id. They share state held on ClientAuthenticationManager (identity,
 * currentLogin, analyticsMethod), which the disconnect methods clear and the authenticate methods
 * set before their request. Failures are reported as HLINTERNALERROR through
 * AuthenticationRequester, and every method with a catch block except disconnectLastIdentity
 * rethrows afterwards.
 */
package com.orange.authentication.manager

import android.content.Context
import android.text.TextUtils

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.authentication.lowLevelApi.api.LowLevelAvatarListener
import com.orange.authentication.lowLevelApi.api.LowLevelConfirmationAuthenticationListener
import com.orange.authentication.lowLevelApi.api.LowLevelMobileConnectAvailableListener
import com.orange.authentication.lowLevelApi.api.LowLevelUtils
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiMobileConnectListener
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData

class AuthenticationActions {

    /**
     * All actions live on this internal companion, so callers use them statically and share the
     * helpers it inherits from AuthenticationBase, such as bindPinningListener.
     */
    internal companion object : AuthenticationBase() {

        /**
         * Clears the manager's session state first, then tells the low-level layer that the last
         * stored login is SSO-disconnected. Unlike the other actions, it reports errors without
         * rethrowing, so a failed sign-out never reaches the caller.
         */
        fun disconnectLastIdentity(conf: ClientAuthenticationApiConfigurationImpl, ctx: Context) {
            try {
                // Pending work is cancelled before the identity is nulled, so a late response
                // cannot act on a session that is being torn down.
                ClientAuthenticationManager.cancelAllAndReset()
                ClientAuthenticationManager.setIdentity(null)
                ClientAuthenticationManager.analyticsMethod = ClientAuthenticationApiAnalyticsEvent.EventMethode.autre
                ClientAuthenticationManager.currentLogin = null

                // This instance is only used to read the persisted identity; the disconnect
                // request goes through a second, pinning-bound instance built from the same
                // configuration.
                val oldLowLevelAuthentication =
                    LowLevelAuthenticationUsingVolley(ctx, conf.lowLevelAuthenticationConfiguration)
                val oldIdentity = oldLowLevelAuthentication.lastStoredIdentity
                // With no stored identity, or one without a user-given login, only the in-memory
                // reset above happens and no disconnect request is sent.
                if (oldIdentity != null && oldIdentity.userGivenLogin != null) {
                    val lowLevelAuthentication =
                        LowLevelAuthenticationUsingVolley(
                            ctx,
                            conf.lowLevelAuthenticationConfiguration
                        )
                    bindPinningListener(lowLevelAuthentication)
                    lowLevelAuthentication.setSsoDisconnected(oldIdentity.userGivenLogin.toString())
                }
            } catch (e: Exception) {
                AuthenticationRequester.reportHighLevelError(e.message,null,
                    ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.HLINTERNALERROR)
                    ,ClientAuthenticationApiTFFeatures.FeatureEventValue.isHlInternalError.value)
            }
        }


    /**
     * Requests the avatar for the given phone or email under request id "avatarId", and the result
     * arrives on lowlevel_listener. An error is reported with the current login and then rethrown
     * to the caller.
     */
    fun loadAvatar(api: LowLevelAuthenticationUsingVolley, lowlevel_listener: LowLevelAvatarListener, cooses: String, givenTelOrEmail: String) {
        try{
            bindPinningListener(api)
            api.avatar(givenTelOrEmail, cooses, "avatarId", lowlevel_listener)}
        catch (e : Exception) {
            AuthenticationRequester.reportHighLevelError(e.message,ClientAuthenticationManager.currentLogin,
                ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.HLINTERNALERROR)
                ,ClientAuthenticationApiTFFeatures.FeatureEventValue.isHlInternalError.value)
            throw e
        }
    }

    /**
     * Starts Mobile Connect confirmation for contextId under id "mcAuthenticateMcId". Ongoing
     * requests are cancelled before the listener is added, so an earlier request is stopped before
     * the new listener is attached and the new request is sent.
     */
    fun confirmByMobileConnect(api: LowLevelAuthenticationUsingVolley, lowlevel_listener: LowLevelConfirmationAuthenticationListener, cooses: String, contextId: String) {
        try{
            bindPinningListener(api)
            AuthenticationRequester.cancelOngoingRequests(api)
            api.addConfirmationListener(lowlevel_listener)
            api.confirmationByMobileConnect(cooses, contextId, "mcAuthenticateMcId")}
        catch (e : Exception) {
            AuthenticationRequester.reportHighLevelError(e.message,ClientAuthenticationManager.currentLogin,
                ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.HLINTERNALERROR)
                ,ClientAuthenticationApiTFFeatures.FeatureEventValue.isHlInternalError.value)
            throw e
        }

    }

    /**
     * Follows the same cancel-attach-request order as confirmByMobileConnect, but confirms through
     * the authentication-method route with id "mcAuthenticateMethodId".
     */
    fun confirmWithAuthentMethod(api: LowLevelAuthenticationUsingVolley, lowlevel_listener: LowLevelConfirmationAuthenticationListener, cooses: String, contextId: String) {
        try{
            bindPinningListener(api)
            AuthenticationRequester.cancelOngoingRequests(api)
            api.addConfirmationListener(lowlevel_listener)
            api.confirmationAuthentMethod(cooses, contextId, "mcAuthenticateMethodId")}
        catch (e : Exception) {
            AuthenticationRequester.reportHighLevelError(e.message,ClientAuthenticationManager.currentLogin,
                ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.HLINTERNALERROR)
                ,ClientAuthenticationApiTFFeatures.FeatureEventValue.isHlInternalError.value)
            throw e
        }

    }

    /**
     * Follows the same cancel-attach-request order, but sends the user's password with the
     * confirmation under id "mcAuthenticatePasswordId".
     */
    fun confirmWithPassword(api: LowLevelAuthenticationUsingVolley, lowlevel_listener: LowLevelConfirmationAuthenticationListener, cooses: String, contextId: String, password: String) {
        try{
            bindPinningListener(api)
            AuthenticationRequester.cancelOngoingRequests(api)
            api.addConfirmationListener(lowlevel_listener)
            api.confirmationPassword(cooses, contextId, password, "mcAuthenticatePasswordId")}
        catch (e : Exception) {
            AuthenticationRequester.reportHighLevelError(e.message,ClientAuthenticationManager.currentLogin,
                ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.HLINTERNALERROR)
                ,ClientAuthenticationApiTFFeatures.FeatureEventValue.isHlInternalError.value)
            throw e
        }

    }

    /**
     * Checks whether Mobile Connect is available for a login typed by the user, replacing any
     * check already running. It uses request id "mcAvailableId", the same id cancelAuthentication
     * cancels.
     */
    fun startMobileConnectAvailability(conf: ClientAuthenticationApiConfigurationImpl, api: LowLevelAuthenticationUsingVolley, lowlevel_listener: LowLevelMobileConnectAvailableListener?, givenTelOrEmail: String) {
        try{
            //save the login
            ClientAuthenticationManager.currentLogin = givenTelOrEmail

            // An email is sent unchanged, and a phone number is first converted to an
            // international MSISDN using conf.countryHeader. The isEmail flag is also passed so
            // the low-level call knows which kind it got.
            val finalLogin: String?
            val isEmail = LowLevelUtils.isEmail(givenTelOrEmail)
            finalLogin = if (!isEmail) {
                LowLevelUtils.phoneNumberToInternationalMsisdn(givenTelOrEmail, conf.countryHeader)
            } else {
                givenTelOrEmail
            }
            bindPinningListener(api)
            //cancel eventual old request
            api.mobileConnectCancel()
            //attach requester
            AuthenticationRequester.cancelOngoingRequests(api)
            //add listener
            api.addMobileConnectAvailableListener(lowlevel_listener)
            //call the mcAvailableRequest
            api.mobileConnectAvailable(finalLogin, isEmail, "mcAvailableId")}
        catch (e : Exception) {
            // The raw login is reported here rather than currentLogin, though both hold the same
            // value once the first step has run.
            AuthenticationRequester.reportHighLevelError(e.message,givenTelOrEmail,
                ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.HLINTERNALERROR)
                ,ClientAuthenticationApiTFFeatures.FeatureEventValue.isHlInternalError.value)
            throw e
        }
    }

    /**
     * Sends an SSO disconnect for ssoAccount and also drops the in-memory session when that
     * account is the signed-in one. The request is sent whether or not the account matched, and
     * even when ssoAccount is empty.
     */
    fun disconnectSsoAccount(ssoAccount: String, ctx: Context, conf: ClientAuthenticationApiConfigurationImpl) {
        try{
            if(!TextUtils.isEmpty(ssoAccount)){
                if (ClientAuthenticationManager.getIdentity() != null) {
                    // The cheap check comes first: an exact match with the identity's email or
                    // user-given login clears the session without any number formatting.
                    if (ssoAccount == ClientAuthenticationManager.getIdentity()?.email || ssoAccount == ClientAuthenticationManager.getIdentity()?.userGivenLogin) {
                        ClientAuthenticationManager.setIdentity(null)
                        ClientAuthenticationManager.analyticsMethod = ClientAuthenticationApiAnalyticsEvent.EventMethode.autre
                        ClientAuthenticationManager.currentLogin = null
                    } else {
                        // Otherwise both sides are normalized with the configuration's
                        // countryCode, so a local form and an international form of the same
                        // number compare equal. A null msisdn is replaced by the literal "empty"
                        // before formatting.
                        val formattedSsoAccount = LowLevelUtils.formatToInternationalMsisdnIfPhoneNumber(ssoAccount, conf.lowLevelAuthenticationConfiguration.countryCode)
                        val formattedCurrentUserGivenLogin = LowLevelUtils.formatToInternationalMsisdnIfPhoneNumber(ClientAuthenticationManager.getIdentity()?.msisdn?:"empty", conf.lowLevelAuthenticationConfiguration.countryCode)
                        if(formattedSsoAccount == formattedCurrentUserGivenLogin){
                            ClientAuthenticationManager.setIdentity(null)
                            ClientAuthenticationManager.analyticsMethod = ClientAuthenticationApiAnalyticsEvent.EventMethode.autre
                            ClientAuthenticationManager.currentLogin = null
                        }
                    }
                }
            }

            // The disconnect uses a new low-level instance, not the manager's one, so it does not
            // touch the manager's listeners or pending requests.
            val lowLevelAuthentication = LowLevelAuthenticationUsingVolley(ctx, conf.lowLevelAuthenticationConfiguration)
            bindPinningListener(lowLevelAuthentication)

            //call the disconnectRequest
            lowLevelAuthentication.setSsoDisconnected(ssoAccount)}
        catch (e : Exception) {
            AuthenticationRequester.reportHighLevelError(e.message,ssoAccount,
                ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.HLINTERNALERROR)
                ,ClientAuthenticationApiTFFeatures.FeatureEventValue.isHlInternalError.value)
            throw e
        }
    }

     /**
      * Answers the client directly with a localized reason when the device cannot reach the
      * network, and otherwise asks the low-level layer, whose answer goes to listener. Airplane
      * mode without Wi-Fi is checked before general connectivity, so that case gets its own
      * message.
      */
     fun checkMobileConnectAvailability(conf: ClientAuthenticationApiConfigurationImpl, ctx: Context, listener: LowLevelMobileConnectAvailableListener?, client: ClientAuthenticationApiMobileConnectListener, givenTelOrEmail: String?, requestId: String?) {
        try{
            if (NetworkChecker.isAirplaneModeWithoutWifi(ctx)) {
                val message = ctx.getString(R.string.wass_dialog_airplane_message)
                // requestId and givenTelOrEmail are asserted non-null here and at the request
                // below; a null throws inside the try, so it is reported and rethrown.
                client.onMobileConnectUnAvailable(requestId!!, givenTelOrEmail!!, message)
            } else {
                if (NetworkChecker.isConnected(ctx)) {
                    // A fresh instance is built for each check, and the listener is added before
                    // the request is sent so that no answer is missed.
                    val lowLevelAuthentication = LowLevelAuthenticationUsingVolley(ctx, conf.lowLevelAuthenticationConfiguration)
                    //add listeners to the lowlevel API
                    lowLevelAuthentication.addMobileConnectAvailableListener(listener)
                    //check if entered login is an email or a phone number
                    val finalLogin: String?
                    val isEmail = LowLevelUtils.isEmail(givenTelOrEmail)
                    finalLogin = if (!isEmail) {
                        LowLevelUtils.phoneNumberToInternationalMsisdn(givenTelOrEmail, conf.countryHeader)
                    } else {
                        givenTelOrEmail
                    }
                    bindPinningListener(lowLevelAuthentication)
                    //call the mcAvailableRequest
                    lowLevelAuthentication.mobileConnectAvailable(finalLogin!!, isEmail, requestId!!)
                } else {
                    val message = ctx.getString(R.string.wass_dialog_noconnectivity_message)
                    client.onMobileConnectUnAvailable(requestId!!, givenTelOrEmail!!, message)
                }
            }}
        catch (e : Exception) {
            AuthenticationRequester.reportHighLevelError(e.message,givenTelOrEmail,
                ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.HLINTERNALERROR)
                ,ClientAuthenticationApiTFFeatures.FeatureEventValue.isHlInternalError.value)
            throw e
        }
    }

    /**
     * Re-authenticates a known identity through forceUpdate. The request runs inside the block
     * handed to checkConnectivity, together with the login and the silent flag.
     */
    fun authenticateWithIdentity(conf: ClientAuthenticationApiConfigurationImpl, ctx: Context, client: ClientAuthenticationApiListener?, tabletMode: Boolean, lastStoredIdentity: LowLevelAuthenticationIdentity?) {
        val authenticationManager = ClientAuthenticationManager.getInstance(conf, ctx, client, tabletMode)
        val api = authenticationManager?.lowLevelAuthentication
        // The flow is silent when there is no identity or its user-given login is empty, so no
        // user-facing login is attached to it.
        val isSilent = lastStoredIdentity == null || TextUtils.isEmpty(lastStoredIdentity.userGivenLogin)
        val login =
            if (lastStoredIdentity != null) lastStoredIdentity.userGivenLogin else null
        AuthenticationRequester.checkConnectivity(login, ctx, client, null, authenticationManager, isSilent) {
            //add listeners to the lowlevel API
            api?.addListener(authenticationManager)
            bindPinningListener(api)
            // currentLogin gets the normalized form: emails are kept and phone numbers become
            // international MSISDNs, matching what authenticateWithTelOrEmail stores.
            ClientAuthenticationManager.currentLogin = if (LowLevelUtils.isEmail(lastStoredIdentity?.userGivenLogin)) {
                lastStoredIdentity?.userGivenLogin
            } else {
                LowLevelUtils.phoneNumberToInternationalMsisdn(lastStoredIdentity?.userGivenLogin, conf.countryHeader)
            }
            ClientAuthenticationManager.analyticsMethod = ClientAuthenticationApiAnalyticsEvent.EventMethode.force_update
            //call the forceUpdate
            api?.forceUpdate("SsoOrStoreRequestId", lastStoredIdentity!!)
        }
    }

    /**
     * Starts implicit authentication with no user login: the call is never silent, and
     * currentLogin is cleared before the request.
     */
    fun authenticateImplicitly(conf: ClientAuthenticationApiConfigurationImpl, ctx: Context, client : ClientAuthenticationApiListener?, tabletMode: Boolean) {
        val authenticationManager = ClientAuthenticationManager.getInstance(conf, ctx, client, tabletMode)
        val api = authenticationManager?.lowLevelAuthentication
        AuthenticationRequester.checkConnectivity(null, ctx, client, null, authenticationManager, false) {
            ClientAuthenticationManager.analyticsMethod = ClientAuthenticationApiAnalyticsEvent.EventMethode.implicit_elbedex
            ClientAuthenticationManager.currentLogin = null
            //add listeners to the lowlevel API
            api?.let{ authenticationManager.let(it::addListener)}
            bindPinningListener(api)
            //call the programmed Authentication
            api?.authenticateImplicitlyWithElbeDexCollective("ElbeDexPuloRequestId", false)
        }
    }

    /**
     * Authenticates from the identity the low-level layer has stored, and is silent when that
     * identity has no user-given login.
     */
    fun authenticateWithLastIdentity(conf: ClientAuthenticationApiConfigurationImpl, ctx: Context, client: ClientAuthenticationApiListener?, tabletMode: Boolean) {
        val authenticationManager = ClientAuthenticationManager.getInstance(conf, ctx, client, tabletMode)
        val api = authenticationManager?.lowLevelAuthentication
        val userGivenLogin = api?.lastStoredIdentity?.userGivenLogin
        val isSilent = TextUtils.isEmpty(userGivenLogin)
        AuthenticationRequester.checkConnectivity(userGivenLogin, ctx, client, null, authenticationManager, isSilent) {
            ClientAuthenticationManager.analyticsMethod = ClientAuthenticationApiAnalyticsEvent.EventMethode.last_identity
            // The stored identity is read again inside the block and stored raw, without the
            // MSISDN normalization that the other flows apply.
            ClientAuthenticationManager.currentLogin = api?.lastStoredIdentity?.userGivenLogin
            //add listeners to the lowlevel API
            api?.addListener(authenticationManager)
            bindPinningListener(api)
            //call the programmed Authentication
            api?.authenticateWithLastStoredIdentity("SsoOrStoreRequestId")
        }
    }

    /**
     * Authenticates a login typed by the user, and is silent when the string is null or empty.
     */
    fun authenticateWithTelOrEmail(conf: ClientAuthenticationApiConfigurationImpl, ctx: Context, client: ClientAuthenticationApiListener?, tabletMode: Boolean, userGivenLogin: String?) {
        val authenticationManager = ClientAuthenticationManager.getInstance(conf, ctx, client, tabletMode)
        val api = authenticationManager?.lowLevelAuthentication
        val isSilent = TextUtils.isEmpty(userGivenLogin)
        AuthenticationRequester.checkConnectivity(userGivenLogin, ctx, client, null, authenticationManager, isSilent) {
            ClientAuthenticationManager.analyticsMethod = ClientAuthenticationApiAnalyticsEvent.EventMethode.given_identity
            //add listeners to the lowlevel API
            api?.addListener(authenticationManager)
            bindPinningListener(api)
            //check if entered login is an email or a phone number
            val finalLogin: String? = if (LowLevelUtils.isEmail(userGivenLogin)) {
                userGivenLogin
            } else {
                // Non-email input goes through phoneNumberToInternationalMsisdn. If that returns
                // null, the non-null assertion below throws before any request is sent.
                LowLevelUtils.phoneNumberToInternationalMsisdn(userGivenLogin, conf.countryHeader)
            }

            ClientAuthenticationManager.currentLogin = finalLogin
            //call the programmed Authentication
            api?.authenticateWithStoredIdentity(finalLogin!!, "SsoOrStoreRequestId")
        }
    }

    /**
     * Detaches the shared manager from both the authentication and Mobile Connect listener lists,
     * then cancels its requests. getInstance receives the same arguments the authenticate methods
     * pass, with conf and ctx allowed to be null here.
     */
    fun removeListeners(conf: ClientAuthenticationApiConfigurationImpl?, ctx: Context?, client: ClientAuthenticationApiListener?, tabletMode: Boolean) {
        try{
            val authenticationManager = ClientAuthenticationManager.getInstance(conf, ctx, client, tabletMode)
            val api = authenticationManager?.lowLevelAuthentication
            api?.removeListener(authenticationManager)
            //remove mobile connect listeners
            api?.removeMobileConnectAvailableListener(authenticationManager)
            //cancel the authentication in any case
            cancelAuthentication(authenticationManager)}
        catch (e : Exception) {
            AuthenticationRequester.reportHighLevelError(e.message,null,
                ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.HLINTERNALERROR)
                ,ClientAuthenticationApiTFFeatures.FeatureEventValue.isHlInternalError.value)
            throw e
        }

    }

    /**
     * Cancels only the request tagged "mcAvailableId" and any Mobile Connect work; with a null
     * manager or low-level instance it does nothing.
     */
    fun cancelAuthentication(aux:ClientAuthenticationManager?) {
        aux?.lowLevelAuthentication?.cancelOngoingAuthenticationRequest("mcAvailableId")
        aux?.lowLevelAuthentication?.mobileConnectCancel()
    }

}}
