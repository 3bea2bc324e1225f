package com.orange.authentication.manager

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.authentication.lowLevelApi.api.LowLevelUtils
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.authentication.manager.highLevelApi.client.api.MobileConnetAvailableApiListener
import com.orange.authentication.manager.ui.fragment.MobileConnectFragment

/**
 * Bridges the login flow to the UI: loading, account list and auth events are exposed as LiveData,
 * and the flow calls back into this object as both listener types.
 */
class ConfirmationViewModel(private val ctx: Context, val conf: AuthenticationConfiguration, private val owner: androidx.lifecycle.t_2) : ViewModel(), MobileConnetAvailableApiListener, ClientAuthenticationApiListener {
    private val _loading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> get() = _loading
    private val _rememberState = MutableLiveData<Boolean>(false)
    val rememberState: LiveData<Boolean> get() = _rememberState
    var currentLogin: String? = null
    var pendingLogin: String? = null
    var lastLogin: String? = null
    var filterRule: ClientAuthenticationApiFilterRule? = null
    private val _accounts = MutableLiveData<List<AccountItem>>()
    val accounts: LiveData<List<AccountItem>> get() = _accounts
    var callback: ConfirmationAuthentData? = null
    var isSsoEnabled: Boolean = false
    var ssoMessage: String? = null
    private val _events = MutableLiveData<AuthEvent>()
    val events: LiveData<AuthEvent> get() = _events
    private val loginManager: AuthenticationFlow
    var isRememberMe = false
        private set
    var isStaySignedIn = false
    private val _selectedPosition = MutableLiveData<Int>()
    val selectedPosition: LiveData<Int> get() = _selectedPosition
    private val _removedPositions = MutableLiveData<Int>()
    val removedPositions: LiveData<Int> get() = _removedPositions
    var listener: ClientAuthenticationApiListener? = null

    init {
        loginManager = AuthenticationFlow(ctx, conf, this, this)
        // Accounts are read when the model is created, so observers get a list at once.
        loadAccounts()
    }

    fun getEnforcementMessage(): String {
        return conf.enforcementMessage
    }

    enum class AuthEventType {
        AUTHENT_SSO_KO,
        AUTHENT_SSO_OK,
        MC_UNAVALAIBLE,
        MC_AVALAIBLE,
        FIRST_CONNECT_OR_COMPROMISE_ACCOUNT,
        NOTHING, DATE
    }

    class AuthEvent(val value: AuthEventType, val account: String?, val error: String?, val url: String = "")

    private fun hasNoAccountFor(login: String): Boolean {
        /**
         * True when no account has this login, and also when the list has not been set.
         */
        return accounts.e()?.filter { it.login == login }.isNullOrEmpty()
    }

    override fun OnAuthenticationError(error_msg: String) {
        _loading.l(false)

        _events.l(AuthEvent(AuthEventType.AUTHENT_SSO_KO, AuthenticationFlow.lastSelection, error_msg))
    }

    override fun OnAuthenticationSuccess(account_name: String?) {
        _loading.l(false)

        _events.l(AuthEvent(AuthEventType.AUTHENT_SSO_OK, account_name, null))
    }

    fun loginStoredAccount() {
        _loading.l(true)
        // Loading is switched on even if there is no pending login, and then nothing clears it.
        pendingLogin?.let { loginManager.handleIdentifier(it) }
    }

    fun loginAccount(givenLogin: String) {
        isRememberMe = true
        _loading.l(true)

        loginManager.startLogin(givenLogin)
    }

    fun loginAndRemember(givenLogin: String, remember: Boolean) {
        _loading.l(true)
        isRememberMe = remember

        loginManager.handleIdentifierRemember(givenLogin, remember)
    }

    fun removeAccount(login: String, position: Int) {
        loginManager.processIdentifier(login)

        (accounts.e() as MutableList<AccountItem>?)?.removeAt(position)
        _removedPositions.l(position)

        // Remember state becomes true once the last account is gone.
        _rememberState.l(hasNoAccounts())
    }

    override fun authentError(visibilityData: MobileConnectFragment.VisibilityData) {
        _loading.l(false)
    }

    override fun available(displayName: String) {
        _loading.l(false)

        // A login that is not an email is shown as is; for an email the display name from the
        // service is used instead.
        val accountName: String? = if (!LowLevelUtils.isEmail(AuthenticationFlow.lastSelection)) AuthenticationFlow.lastSelection else displayName
        _events.l(AuthEvent(AuthEventType.MC_AVALAIBLE, accountName, null))
    }

    fun cancelLogin() {
        loginManager.stopMobileConnect()
        _loading.l(false)
    }

    fun resetAccount(login: String, position: Int) {
        // An out of range position throws from get; a null list skips the reset.
        _accounts.e()?.get(position)?.run {
            loginManager.handleSsoAccount(login)
            isConnected = false
            isDeleteMode = false
            _selectedPosition.l(position)
        }
    }

    override fun started() {}

    fun forgetLogin(givenLogin: String) {
        loginManager.startMobileConnect(givenLogin)
    }

    fun loadAccounts() {
        _accounts.o(AuthenticationFlow.getAccountItems(ctx))
    }

    /**
     * True only for a non-empty login not already stored while the configuration allows more than
     * phone number logins.
     */
    fun canUseSso(): Boolean {
        return currentLogin.isNullOrEmpty().not() &&
                currentLogin?.let { hasNoAccountFor(it) } ?: false &&
                !conf.hasPhoneNumberLoginOnly()
    }

    fun hasNoAccounts(): Boolean {
        return accounts.e().isNullOrEmpty()
    }

    fun shouldStaySignedInByDefault(): Boolean {
        return conf.hasDefaultStaySignedOptIn()
    }

    override fun unavailable(err: ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData) {
        _loading.l(false)
        if (ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_FIRST_CONNECT_OR_COMPROMISE_ACCOUNT == err) {
            val forgottenUrl = conf.forgottenUrl
            // The location from the error takes precedence; the configured forgotten URL is the
            // fallback.
            val aux = err.get_location() ?: forgottenUrl
            _events.l(AuthEvent(AuthEventType.FIRST_CONNECT_OR_COMPROMISE_ACCOUNT, AuthenticationFlow.lastSelection, err.get_message(), aux))
        } else if (ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_DATE_ISSUE == err) {
            _events.l((AuthEvent(AuthEventType.DATE, AuthenticationFlow.lastSelection, err.get_message())))
        } else {
            _events.l(AuthEvent(AuthEventType.MC_UNAVALAIBLE, AuthenticationFlow.lastSelection, null))
        }
    }

    /**
     * Publishes NOTHING so an event that was already handled is not acted on again when observers
     * resubscribe.
     */
    fun resetEvent() {
        _events.o(AuthEvent(AuthEventType.NOTHING, null, null))
    }

    override fun onCleared() {
        super.onCleared()
        currentLogin = ""
        pendingLogin = ""
    }
}
