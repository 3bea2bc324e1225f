/*
 * Drives an account's login through SSO, a biometric password step or Mobile Connect, and relays
 * Mobile Connect availability results to a listener. The companion reads the shared configuration
 * from ClientAuthenticationApiImplTwoScreen to list stored SSO accounts and remembers the chosen
 * one in LAST_SELECTION. startLogin picks SSO when the account is connected, otherwise
 * handleIdentifierRemember chooses between startPasswordFlow and startMobileConnect.
 * startMobileConnect registers this instance as the low-level listener, so the on* callbacks come
 * back here. Each entry point writes LAST_SELECTION before anything reads it.
 */
package com.orange.authentication.manager

import android.content.Context
import com.orange.authentication.lowLevelApi.api.LowLeveLMobileConnectPollingData
import com.orange.authentication.lowLevelApi.api.LowLevelMobileConnectAvailableListener
import com.orange.authentication.lowLevelApi.api.LowLevelMobileConnectErrorData
import com.orange.authentication.lowLevelApi.api.LowLevelUtils
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiEnforcementConfiguration
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures
import com.orange.authentication.manager.highLevelApi.client.api.MobileConnetAvailableApiListener
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.ui.AnalyticsEvent

class AuthenticationFlow(
    ctx: Context,
    conf: ClientAuthenticationApiConfigurationImpl,
    mobileConnectAvailableListener: MobileConnetAvailableApiListener,
    client: ClientAuthenticationApiListener
) : LowLevelMobileConnectAvailableListener {

    private val context: Context = ctx
    private val configuration: ClientAuthenticationApiConfigurationImpl = conf
    private val mobileConnectListener: MobileConnetAvailableApiListener = mobileConnectAvailableListener
    private val clientListener: ClientAuthenticationApiListener = client

    /**
     * Owns the low-level Mobile Connect calls; the same object is used both to register this flow
     * as a listener and to cancel it in stopMobileConnect.
     */
    private val lowLevelAuthentication = LowLevelAuthenticationUsingVolley(
        ctx,
        conf.lowLevelAuthenticationConfiguration
    )

    companion object {

        // Shared by every instance, so the last call on any flow wins. It is lateinit, so reading
        // it before any entry point has set it throws.
        lateinit var LAST_SELECTION: String

        // Returns 1 when fingerprint login is available for the account and 0 otherwise. It always
        // uses the global configuration, not an instance's one.
        private fun isAccountValid(account: String, ctx: Context): Int {
            val configuration: ClientAuthenticationApiConfigurationImpl =
                ClientAuthenticationApiImplTwoScreen.getConfiguration()
            return if (AuthenticationManager.isFingerPrintAvailable(configuration, account, ctx)) 1 else 0
        }

        // Returns an empty string when no additional SSO info is stored for the account.
        private fun getAccountLabel(
            account: String,
            ctx: Context,
            conf: ClientAuthenticationApiConfigurationImpl?
        ): String {
            return AuthenticationManager.getSsoAdditionalInfo(account, ctx, conf!!).orEmpty()
        }

        // Counts the filtered accounts that are emails (withEmail = true) or MSISDNs for the
        // configured country header. For example, one email and two numbers give 1 with true and 2
        // with false. A null or empty list gives 0.
        fun countAccounts(withEmail: Boolean, ctx: Context): Int {
            var result = 0
            val listAccounts: List<String>? = getAccountList(ctx)
            if (listAccounts != null && listAccounts.size > 0) {
                for (account in listAccounts) {
                    if (if (withEmail) LowLevelUtils.isEmail(account) else LowLevelUtils.isMsisdn(
                            account,
                            ClientAuthenticationApiImplTwoScreen.getConfiguration().countryHeader
                        )
                    ) {
                        result++
                    }
                }
            }
            return result
        }

        // Builds one item per SSO account that passes the same phone-only filter as
        // getAccountList, with type, connection state and label. It returns an empty list, never
        // null, when there are no accounts.
        fun getAccountItems(ctx: Context): List<AccountItem>? {
            val conf = ClientAuthenticationApiImplTwoScreen.getConfiguration()
            val ssos = AuthenticationManager.getSsoEmailsOrTels(conf, ctx)
            var ssoState: Boolean
            val result: MutableList<AccountItem> = ArrayList()

            if (ssos != null && ssos.isNotEmpty()) {
                for (i in 0 until ssos.size) {
                    val accountType = isAccountValid(ssos[i], ctx)
                    // In phone-number-only mode, entries that are not MSISDNs are dropped;
                    // otherwise every stored entry is kept.
                    ssoState = when {
                        conf.hasPhoneNumberLoginOnly() -> LowLevelUtils.isMsisdn(ssos[i], conf.countryHeader)
                         else -> true
                    }

                    if (ssoState) {
                        val ssoConnected = AuthenticationManager.isSsoConnected(ssos[i], ctx, conf)
                        val additionalInfo = getAccountLabel(ssos[i], ctx, conf)
                        result.add(AccountItem(ssos[i], accountType, ssoConnected, additionalInfo = additionalInfo))
                    }
                }
            }
            return result
        }

        // Returns the stored SSO identifiers, keeping only MSISDNs when the configuration allows
        // phone-number login only. It returns an empty list when nothing is stored.
        fun getAccountList(ctx: Context): List<String>? {
            val conf = ClientAuthenticationApiImplTwoScreen.getConfiguration()
            val ssos = AuthenticationManager.getSsoEmailsOrTels(conf, ctx)
            var ssoState: Boolean
            val result: MutableList<String> = ArrayList()
            if (ssos != null && ssos.isNotEmpty()) {
                for (i in ssos.indices) {
                    ssoState = when {
                        conf.hasPhoneNumberLoginOnly() -> LowLevelUtils.isMsisdn(
                            ssos[i],
                            conf.countryHeader
                        )
                        else -> true
                    }
                    if (ssoState) {
                        result.add(ssos[i])
                    }
                }
            }
            return result
        }

    }

    /**
     * Detaches this flow as listener, cancels Mobile Connect, then cancels the request with id
     * "mcAvailableId".
     */
    fun stopMobileConnect() {
        lowLevelAuthentication.removeMobileConnectAvailableListener(this)
        lowLevelAuthentication.mobileConnectCancel()
        lowLevelAuthentication.cancelOngoingAuthenticationRequest("mcAvailableId")
    }


    /**
     * Forgets the identifier by removing both its stored identity and its SSO identity.
     */
    fun processIdentifier(givenTelOrEmail:String) {

        AuthenticationManager.removeStoredIdentity(configuration, context, givenTelOrEmail)
        AuthenticationManager.removeSsoIdentity(configuration, context, givenTelOrEmail)

    }

    /**
     * Records the selection and resets the analytics timings. It then sends a Reauth1AccountEvent
     * tagged with the login type. A connected SSO account goes straight to SSO login. Any other
     * account goes through the password or Mobile Connect choice with the given remember flag.
     */
    fun startLogin(givenTelOrEmail: String, remember: Boolean = true) {

        LAST_SELECTION = givenTelOrEmail

        AnalyticsTracker.getInstance().reset()
        AnalyticsTracker.getInstance().resetPasswordTiming()
        val parameters = AnalyticsEvent.EventParameters()

        parameters.bundle.putString(
            ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name,
            NetworkChecker.getLoginType(LAST_SELECTION)
        )
        val event = AnalyticsEvent.Reauth1AccountEvent(parameters)
        AnalyticsEvent.dispatch(event, context.applicationContext)

        val isTabletDevice = ClientAuthenticationApiImplTwoScreen.isTabletDevice(context)
        if(AuthenticationManager.isSsoConnected(givenTelOrEmail, context, configuration)){
            openScreen(isTabletDevice)
        }
        else {
            handleIdentifierRemember(givenTelOrEmail, remember)
        }
    }

    /**
     * Opens the SSO login for LAST_SELECTION, using a manager built for the device's tablet or
     * phone mode.
     */
    private fun openScreen(isTabletMode: Boolean) {
        val manager = ClientAuthenticationManager(
            configuration,
            context,
            clientListener,
            isTabletMode,
            null,
            null,
            null,
            true,
            false
        )

        AuthenticationLauncher.loginWithSso(clientListener, manager, LAST_SELECTION, context)
    }

    /**
     * Runs the biometric authenticator for the account, with the manager carrying the selection
     * and remember flag.
     */
    fun startPasswordFlow(
        givenTelOrEmail: String,
        remember: Boolean,
        isEnforced: Boolean,
        usage: BiometricAuthenticator.Usage
    ) {
        LAST_SELECTION = givenTelOrEmail

        val isTabletDevice = ClientAuthenticationApiImplTwoScreen.isTabletDevice(context)
        var clientAuth = ClientAuthenticationManager(
            configuration,
            context,
            clientListener,
            isTabletDevice,
            LAST_SELECTION,
            null,
            null,
            remember,
            true
        )
        // Falls back to Mobile Connect for the last selected account
        BiometricAuthenticator(
            usage,
            context,
            clientAuth,
            LAST_SELECTION,
            null,
            remember,
            isEnforced
        ).setFallbackAndStart {
            // This reads LAST_SELECTION when the fallback runs, not when the flow started. A
            // selection made in between is the one that gets used.
            startMobileConnect(LAST_SELECTION)
        }
    }

    /**
     * Uses the password flow only when enforcement is STANDARD_MODE_MC_FP_PWD and
     * isPasswordRequired holds; it passes remember = false and isEnforced = true. Every other case
     * goes to Mobile Connect.
     */
    fun handleIdentifier(givenTelOrEmail:String) {
        LAST_SELECTION = givenTelOrEmail
        val parameters = AnalyticsEvent.EventParameters()
        parameters.bundle.putString(
            ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name,
            NetworkChecker.getLoginType(LAST_SELECTION)
        )

        if((ClientAuthenticationApiEnforcementConfiguration.STANDARD_MODE_MC_FP_PWD == configuration.enforcementConfiguration)
            && isPasswordRequired(LAST_SELECTION)) {
            startPasswordFlow(LAST_SELECTION, false, true, BiometricAuthenticator.Usage.PWD)
        }
        else {
            startMobileConnect(LAST_SELECTION)
        }
    }

    /**
     * Unlike handleIdentifier, this ignores the enforcement mode, passes the caller's remember
     * flag and isEnforced = false.
     */
    fun handleIdentifierRemember(givenTelOrEmail:String, remember: Boolean) {
        LAST_SELECTION = givenTelOrEmail
        val parameters = AnalyticsEvent.EventParameters()
        parameters.bundle.putString(
            ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name,
            NetworkChecker.getLoginType(LAST_SELECTION)
        )
        if(isPasswordRequired(LAST_SELECTION)) {
            startPasswordFlow(LAST_SELECTION, remember, false, BiometricAuthenticator.Usage.PWD)
        }
        else {
            startMobileConnect(LAST_SELECTION)
        }
    }

    /**
     * True only when the device supports biometrics and fingerprint login is also available for
     * this identifier; otherwise the caller falls to Mobile Connect.
     */
    fun isPasswordRequired(givenTelOrEmail: String): Boolean {
        return BiometricSupport.isAvailable(context) &&
                AuthenticationManager.isFingerPrintAvailable(
                    configuration,
                    givenTelOrEmail,
                    context
                )
    }

    fun startMobileConnect(givenTelOrEmail: String) {
        LAST_SELECTION = givenTelOrEmail

        // Removing this instance first means repeated calls don't leave an earlier registration of
        // it in place before the new availability check starts with this as listener.
        lowLevelAuthentication.removeMobileConnectAvailableListener(this)
        AuthenticationActions.startMobileConnectAvailability(
            configuration,
            lowLevelAuthentication,
            this,  // listener
            LAST_SELECTION
        )
    }

    /**
     * Disconnects the SSO account and then, when both an extra process and a stored identity
     * exist, runs the extra process on a new thread so the caller isn't blocked.
     */
    fun handleSsoAccount(ssoAccount: String) {
        // Read before the disconnect call, so the value passed to the extra process is the one
        // stored before disconnection.
        val storedIdentity =
            AuthenticationManager.getStoredIdentity(configuration, context, ssoAccount)
        AuthenticationActions.disconnectSsoAccount(
            ssoAccount,
            context,
            configuration
        )
        val extraProcess = ClientAuthenticationApiImplTwoScreen.getConfiguration().extraProcess
        if (extraProcess != null && storedIdentity != null) {
            object : Thread() {
                override fun run() {
                    extraProcess.runExtraProcessOnAccountDisconnectedFromSso(storedIdentity)
                }
            }.start()
        }

    }


    /**
     * This flow takes no action on authentication errors or starts; only availability results are
     * handled.
     */
    override fun onMobileConnectAuthentError(
        requestId: String,
        errorData: LowLevelMobileConnectErrorData
    ) {
    }

    override fun onMobileConnectAuthentStart(
        requestId: String,
        pooling: LowLeveLMobileConnectPollingData
    ) {

    }


    /**
     * Passes the MSISDN to display on to the client's listener unchanged.
     */
    override fun onMobileConnectAvailable(requestId: String, displayMsisdnMC: String){
        mobileConnectListener.available(displayMsisdnMC)
    }


    /**
     * Maps a low-level unavailability into client error data. A "date_issue" message shows the
     * phone-time dialog and reports a DENY, and the listener gets the resource text as message.
     * Any other message is sent to both the listener and notifyError for currentLogin.
     */
    override fun onMobileConnectUnAvailable(
        requestId: String,
        errorData: LowLevelMobileConnectErrorData
    ) {

        var data :ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData? = null
        if ("date_issue" == errorData.message) {
            val id = R.string.wass_dialog_phonetimeoffsetoutdated_message
            AuthenticationTracker.reportEvent(
                AuthenticationTracker.AuthResult.DENY,
                context.getString(id), context
            )
            AnalyticsTracker.getInstance()
                .setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcDateIssue.value);
            data = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_DATE_ISSUE
            ClientAuthenticationManager.showError(
                context, false, null, id,
                configuration.hasOrangeDesign(), ClientAuthenticationApiErrorData.MCError(data)
            )
            data._message = context.getString(id)
            mobileConnectListener.unavailable(data)

        } else {
            data = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_OTHER
            data._message = errorData.message
            // For example, code 2085 with an empty location gives
            // MC_FIRST_CONNECT_OR_COMPROMISE_ACCOUNT with _location = configuration.forgottenUrl.
            // Any other code stays MC_OTHER carrying the raw message.
            if (errorData.code == 2085) {
                data = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_FIRST_CONNECT_OR_COMPROMISE_ACCOUNT
                data._message = errorData.message
                data._location =
                    if (errorData.location.length == 0) configuration.forgottenUrl else errorData.location
                AnalyticsTracker.getInstance()
                    .setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isFirstConnect.value)
            } else {
                AnalyticsTracker.getInstance()
                    .setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcOther.value)
            }
            mobileConnectListener.unavailable(data)
            ClientAuthenticationManager.notifyError(
                ClientAuthenticationManager.currentLogin,
                ClientAuthenticationApiErrorData.MCError(data)
            )
        }

    }

}
