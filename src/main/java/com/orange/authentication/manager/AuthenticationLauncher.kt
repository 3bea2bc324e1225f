package com.orange.authentication.manager

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import com.orange.authentication.lowLevelApi.api.LowLevelEnforcementType
import com.orange.authentication.lowLevelApi.api.LowLevelUtils
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.MobileConnetAvailableApiListener

/**
 * object to launch authentication
 */
class AuthenticationLauncher {


    companion object Launcher : AuthenticationBase()
    {
        /**
         * checks the login format, then runs the email or the msisdn authentication,
         * or reports an invalid login
         */
        private fun launchLogin(  client: ClientAuthenticationApiListener?,
                                  aux : ClientAuthenticationManager,
                                  login: String, ctx: Context,
                                  conf :  ClientAuthenticationApiConfigurationImpl,
                                  execEmail: () -> Unit ,
                                  execMsisdn: () -> Unit
        ) {

            // Email is tried first unless the configuration allows phone numbers only; in that
            // case an email-looking login falls through to the phone checks and is reported as an
            // invalid login.
            val action :  () -> Unit = {
                if(!conf.hasPhoneNumberLoginOnly() &&  LowLevelUtils.isEmail( login ) ) {
                    execEmail()
                } else {

                    // Spaces are removed only for this check, so "06 12 34 56 78" is tested as
                    // "0612345678".
                    if ( PhoneNumberUtils.isGlobalPhoneNumber( login.replace(" ","") ) ) {

                        // The raw login, not the stripped copy, is converted, so spaces are left
                        // to the conversion; the result must still pass the msisdn check for the
                        // country header.
                        val msisdn =  LowLevelUtils.phoneNumberToInternationalMsisdn( login , conf.countryHeader )
                        if ( LowLevelUtils.isMsisdn( msisdn ,conf.countryHeader ) ) {

                            execMsisdn()

                        } else {

                            // A login that looks like a phone number but does not become a valid
                            // msisdn for the configured country gets the same invalid-login report
                            // as a login of the wrong shape.
                            AuthenticationRequester.reportError( ctx, client, null, R.string.wass_login_error_invalid_login,
                                    ClientAuthenticationApiErrorData.HighLevelError(   HighLevelAuthenticationApiErrorData.INVALID_LOGIN  ),
                                    ClientAuthenticationApiTFFeatures.FeatureEventValue.isInvalidLogin.value, aux)
                        }

                    } else {

                        AuthenticationRequester.reportError( ctx, client, null , R.string.wass_login_error_invalid_login,
                                ClientAuthenticationApiErrorData.HighLevelError(  HighLevelAuthenticationApiErrorData.INVALID_LOGIN ),
                                ClientAuthenticationApiTFFeatures.FeatureEventValue.isInvalidLogin.value, aux)

                    }
                }

            }
            // The action runs only through this check, and emptiness is computed here and passed
            // in, so an empty login never reaches the email or msisdn branch.
            AuthenticationRequester.checkConnectivity(login, ctx, client, null, aux , TextUtils.isEmpty(login), action)

        }


        /**
         * launch the for Sso authentication
         * @param client the interface for the result
         * @param aux the authentication manager
         * @param givenTelOrEmail the telephone number or the email of the user
         * @param ctx the launching context
         */
        fun loginWithSso(    client: ClientAuthenticationApiListener?,
                             aux : ClientAuthenticationManager,
                             givenTelOrEmail : String?,
                             ctx: Context
        ) {

            // The loading dialog is shown before the login check, so it is up even when the check
            // rejects the login.
            aux.showLoadingDialog(ctx)
            val volleyAuth = aux.lowLevelAuthentication

            // Analytics method and current login are set inside the action, so a rejected empty
            // login leaves them unchanged.
            val action:() -> Unit = {
                ClientAuthenticationManager.analyticsMethod = ClientAuthenticationApiAnalyticsEvent.EventMethode.sso
                ClientAuthenticationManager.currentLogin   = givenTelOrEmail


                volleyAuth?.addListener( aux )
                bindPinningListener( volleyAuth )
                volleyAuth?.authenticateWithSsoIdentity( givenTelOrEmail!!, "SsoOrStoreRequestId")
            }
            // The action's non-null assertion relies on this emptiness check, which also treats
            // null as empty, so the action only runs when the login is non-null.
            AuthenticationRequester.checkConnectivity(givenTelOrEmail , ctx, client, null,  aux , TextUtils.isEmpty(givenTelOrEmail), action)

        }

        /**
         * launch the fingerPrint authentication
         * @param client the interface for the result
         * @param aux the authentication manager
         * @param login the telephone number or the email of the user
         * @param ctx the launching context
         * @param remember remember flag given to the low level authentication
         * @param isEnforcement the enforcement type given to the low level authentication
         * @param conf the configuration used to check the login
         */
        fun loginWithFingerPrint(    client: ClientAuthenticationApiListener?,
                                     aux : ClientAuthenticationManager,
                                     login : String,
                                     ctx: Context,
                                      remember :Boolean,
                                      isEnforcement :  LowLevelEnforcementType,
                                      conf :  ClientAuthenticationApiConfigurationImpl) {


            // Unlike SSO, fingerprint login shows the dialog and sets the current login, listener
            // and analytics method before the format check, so an invalid login still changes this
            // shared state.
            aux.showLoadingDialog(ctx)
            val volleyAuth = aux.lowLevelAuthentication

            ClientAuthenticationManager.currentLogin   = login

            volleyAuth?.addListener( aux )
            bindPinningListener( volleyAuth )

            val highLevelRequestId = "HighLevelRequestId"

            ClientAuthenticationManager.analyticsMethod = ClientAuthenticationApiAnalyticsEvent.EventMethode.fingerPrint

            // Inside the lambdas the low level authentication is not null-checked, unlike the
            // calls above.
            launchLogin(client, aux, login, ctx, conf,   {
                        volleyAuth.authenticateWithEmailAndFingerPrint(highLevelRequestId,remember,  login , isEnforcement )
                    } ,  {
                        volleyAuth.authenticateWithMsisdnAndFingerPrint(highLevelRequestId,remember,  login , isEnforcement )
                    } )

        }

        /**
         * launch the password authentication
         * @param client the interface for the result
         * @param aux the authentication manager
         * @param login the user identifier, checked to discriminate between email and msisdn
         *        @param ctx the launching context
         *        @param remember remember flag given to the low level authentication
         *        @param isEnforcement the enforcement type given to the low level authentication
         *        @param conf the configuration used to check the login
         *        @param pwd  the user password
         *        @param withFP flag given to the low level password authentication
         */
        fun loginWithPassword(    client: ClientAuthenticationApiListener?,
                                  aux : ClientAuthenticationManager,
                                  login : String,
                                  ctx: Context,
                                  remember :Boolean,
                                  isEnforcement :  LowLevelEnforcementType,
                                  conf :  ClientAuthenticationApiConfigurationImpl,
                                  pwd : String, withFP :Boolean ) {


            aux.showLoadingDialog(ctx)
            val volleyAuth = aux.lowLevelAuthentication

            ClientAuthenticationManager.currentLogin   = login


            volleyAuth?. addListener( aux )
            bindPinningListener( volleyAuth   )
            val highLevelRequestId = "HighLevelRequestId"

            // Password login uses the same email-or-msisdn dispatch as fingerprint login, with the
            // password and fingerprint flag added.
            ClientAuthenticationManager.analyticsMethod = ClientAuthenticationApiAnalyticsEvent.EventMethode.login_mdp
            launchLogin(client, aux, login, ctx, conf, {
                        volleyAuth.authenticateWithEmailAndPassword(highLevelRequestId, remember ,  login , pwd, withFP ,isEnforcement)
                    } ,  {
                        volleyAuth.authenticateWithMsisdnAndPassword(highLevelRequestId,remember ,  login  , pwd, withFP,isEnforcement)
                    } )

        }


        /**
         * launch the mobile connect authentication
         * @param clientMc : the interface for the result
         * @param aux the authentication manager
         * @param givenLogin the user identifier, an email or a telephone number converted to an international msisdn
         *        @param ctx the launching context
         *        @param conf the configuration giving the country header
         *        @param remember remember flag given to the low level authentication
         *   @param isEnforcement the enforcement type given to the low level authentication
         */
        fun loginWithMobileConnect(    clientMc : MobileConnetAvailableApiListener?,
                                        aux : ClientAuthenticationManager,
                                       givenLogin : String,
                                       ctx: Context,
                                       conf :  ClientAuthenticationApiConfigurationImpl,
                                       remember :Boolean
                                      , isEnforcement :  LowLevelEnforcementType)
        {

            aux.showLoadingDialog(ctx)
            val volleyAuth = aux.lowLevelAuthentication

            val action :  () -> Unit = {


                var login = givenLogin
                ClientAuthenticationManager.analyticsMethod = ClientAuthenticationApiAnalyticsEvent.EventMethode.mobile_connect
                ClientAuthenticationManager.currentLogin = login

                volleyAuth.addMobileConnectAvailableListener( aux )
                bindPinningListener( volleyAuth   )


                if( ! LowLevelUtils.isEmail(login) )  {
                    // Only non-email logins are converted, using the country header; the email
                    // flag below is computed on the converted value.
                    login =  LowLevelUtils.phoneNumberToInternationalMsisdn( givenLogin , conf.countryHeader )
                }

                val highLevelRequestId = "HighLevelRequestId"

                volleyAuth.mobileConnectAuhentication( login , givenLogin ,remember , LowLevelUtils.isEmail(login), highLevelRequestId, isEnforcement)
            }


            // Errors go to the mobile connect listener; the plain client slot is null.
            AuthenticationRequester.checkConnectivity(givenLogin , ctx, null, clientMc, aux, TextUtils.isEmpty(givenLogin), action)


        }


        /**
         * launch the stored identity authentication
         * @param client the interface for the result
         * @param aux the authentication manager
         * @param givenTelOrEmail the telephone number or the email of the user
         * @param ctx the launching context
         */
        fun loginWithStoredIdentity(    client: ClientAuthenticationApiListener?,
                                        aux : ClientAuthenticationManager,
                                        givenTelOrEmail : String?,
                                        ctx: Context
        ) {

            aux.showLoadingDialog(ctx)
            val volleyAuth = aux.lowLevelAuthentication

            val action:() -> Unit = {
                ClientAuthenticationManager.analyticsMethod = ClientAuthenticationApiAnalyticsEvent.EventMethode.stored
                ClientAuthenticationManager.currentLogin   = givenTelOrEmail


                volleyAuth?.addListener( aux )
                bindPinningListener( volleyAuth )
                volleyAuth?.authenticateWithStoredIdentity( givenTelOrEmail!!, "SsoOrStoreRequestId")
            }
            // Same flow as SSO: null or empty logins are rejected before the asserted call in the
            // action runs.
            AuthenticationRequester.checkConnectivity(givenTelOrEmail , ctx, client, null,  aux , TextUtils.isEmpty(givenTelOrEmail), action)

        }
    }
}
