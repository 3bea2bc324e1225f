/*
 * Backs the account-confirmation screen, exposing loading state, the stored account list, row
 * positions and one-shot authentication events as LiveData. Login actions are delegated to an
 * AuthenticationFlow that receives this instance as both of its listeners, so its results come
 * back through the override methods. Each callback clears loading and, where it has an outcome,
 * posts an AuthEvent built from AuthenticationFlow.LAST_SELECTION or the returned name. The
 * account list is loaded once at construction and afterwards edited in place by removeAccount and
 * resetAccount.
 */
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
 * ctx is used to read the stored accounts; conf supplies the enforcement message, the
 * forgotten-password URL and the phone-only and stay-signed-in rules.
 */
class ConfirmationViewModel(private val ctx: Context, val conf: ClientAuthenticationApiConfigurationImpl, private val owner: androidx.lifecycle.LifecycleOwner) : ViewModel(), MobileConnetAvailableApiListener, ClientAuthenticationApiListener {
    /**
     * Set true when a login starts and false on every flow callback or on cancel; postValue lets
     * the callbacks run off the main thread.
     */
    private val _loading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> get() = _loading
    /**
     * Only updated by removeAccount, where it becomes true once the last account has been removed.
     */
    private val _rememberState = MutableLiveData<Boolean>(false)
    val rememberState: LiveData<Boolean> get() = _rememberState
    var currentLogin: String? = null
    /**
     * loginStoredAccount calls the flow only when this is non-null.
     */
    var pendingLogin: String? = null
    var lastLogin: String? = null
    var filterRule: ClientAuthenticationApiFilterRule? = null
    private val _accounts = MutableLiveData<List<AccountItem>>()
    val accounts: LiveData<List<AccountItem>> get() = _accounts
    var callback: ConfirmationAuthentData? = null
    var ssoEnabled: Boolean = false
    var ssoMessage: String? = null
    private val _events = MutableLiveData<AuthEvent>()
    val events: LiveData<AuthEvent> get() = _events
    private val loginManager: AuthenticationFlow
    /**
     * Set to true by loginAccount and to the caller's choice by loginAndRemember.
     */
    var rememberMe = false
        private set
    var staySignedIn = false
    private val _selectedPosition = MutableLiveData<Int>()
    val selectedPosition: LiveData<Int> get() = _selectedPosition
    /**
     * Holds the index of the last removed row, because removing from the list in place does not
     * notify observers of accounts.
     */
    private val _removedPositions = MutableLiveData<Int>()
    val removedPositions: LiveData<Int> get() = _removedPositions
    var listener: ClientAuthenticationApiListener? = null
    /**
     * The account name of the last successful authentication, handed to the caller's listener.
     */
    var authenticationData: String? = null

    init {
        // The flow is given this object as both its availability and its authentication listener,
        // so its results arrive in the overrides below.
        loginManager = AuthenticationFlow(ctx, conf, this, this)
        loadAccounts()
    }

    fun getEnforcementMessage(): String {
        return conf.enforcementMessage.orEmpty()
    }

    enum class AuthEventType {
        AUTHENT_SSO_KO,
        AUTHENT_SSO_OK,
        MC_UNAVALAIBLE,
        MC_AVALAIBLE,
        FIRST_CONNECT_OR_COMPROMISE_ACCOUNT,
        NOTHING, DATE
    }

    class AuthEvent(val type: AuthEventType, val accountName: String?, val errorMessage: String?, val location: String = "")

    /**
     * True when the list is null or has no item with this login; for a list holding only "a", "b"
     * gives true.
     */
    private fun hasNoAccountFor(login: String): Boolean {
        return accounts.value?.filter { it.login == login }.isNullOrEmpty()
    }

    override fun OnAuthenticationError(error_msg: String) {
        _loading.postValue(false)

        _events.postValue(AuthEvent(AuthEventType.AUTHENT_SSO_KO, AuthenticationFlow.LAST_SELECTION, error_msg))
    }

    override fun OnAuthenticationSuccess(account_name: String?) {
        _loading.postValue(false)
        authenticationData = account_name

        _events.postValue(AuthEvent(AuthEventType.AUTHENT_SSO_OK, account_name, null))
    }

    fun loginStoredAccount() {
        _loading.postValue(true)
        pendingLogin?.let { loginManager.handleIdentifier(it) }
    }

    fun loginAccount(givenLogin: String) {
        rememberMe = true
        _loading.postValue(true)

        loginManager.startLogin(givenLogin)
    }

    fun loginAndRemember(givenLogin: String, remember: Boolean) {
        _loading.postValue(true)
        rememberMe = remember

        loginManager.handleIdentifierRemember(givenLogin, remember)
    }

    fun removeAccount(login: String, position: Int) {
        loginManager.processIdentifier(login)

        (accounts.value as MutableList<AccountItem>?)?.removeAt(position)
        _removedPositions.postValue(position)

        _rememberState.postValue(hasNoAccounts())
    }

    override fun authentError(visibilityData: MobileConnectFragment.VisibilityData) {
        _loading.postValue(false)
    }

    override fun available(displayName: String) {
        _loading.postValue(false)

        // A non-email last selection is shown as it is; an email selection is replaced by
        // displayName.
        val accountName: String? = if (!LowLevelUtils.isEmail(AuthenticationFlow.LAST_SELECTION)) AuthenticationFlow.LAST_SELECTION else displayName
        _events.postValue(AuthEvent(AuthEventType.MC_AVALAIBLE, accountName, null))
    }

    fun cancelLogin() {
        loginManager.stopMobileConnect()
        _loading.postValue(false)
    }

    fun resetAccount(login: String, position: Int) {
        // The item is updated in place and only its position is posted, so the UI must rebind that
        // row itself.
        _accounts.value?.get(position)?.run {
            loginManager.handleSsoAccount(login)
            isConnected = false
            isDeleteMode = false
            _selectedPosition.postValue(position)
        }
    }

    override fun started() {}

    fun forgetLogin(givenLogin: String) {
        loginManager.startMobileConnect(givenLogin)
    }

    fun loadAccounts() {
        // setValue requires the main thread, so loadAccounts, including the call from init, must
        // run there.
        _accounts.setValue(AuthenticationFlow.getAccountItems(ctx))
    }

    fun canUseSso(): Boolean {
        // Elvis binds tighter than &&, so this is: login non-empty, no stored account for it, and
        // not phone-only; a null login gives false.
        return currentLogin.isNullOrEmpty().not() &&
                currentLogin?.let { hasNoAccountFor(it) } ?: false &&
                !conf.hasPhoneNumberLoginOnly()
    }

    fun hasNoAccounts(): Boolean {
        return accounts.value.isNullOrEmpty()
    }

    fun shouldStaySignedInByDefault(): Boolean {
        return conf.hasDefaultStaySignedOptIn()
    }

    override fun unavailable(err: ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData) {
        _loading.postValue(false)
        if (ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_FIRST_CONNECT_OR_COMPROMISE_ACCOUNT == err) {
            val forgottenUrl = conf.forgottenUrl
            // The error's own location wins; the configured forgotten URL is the fallback, and an
            // empty string is sent if both are null.
            val aux = err._location ?: forgottenUrl
            _events.postValue(AuthEvent(AuthEventType.FIRST_CONNECT_OR_COMPROMISE_ACCOUNT, AuthenticationFlow.LAST_SELECTION, err._message, aux.orEmpty()))
        } else if (ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_DATE_ISSUE == err) {
            _events.postValue((AuthEvent(AuthEventType.DATE, AuthenticationFlow.LAST_SELECTION, err._message)))
        } else {
            _events.postValue(AuthEvent(AuthEventType.MC_UNAVALAIBLE, AuthenticationFlow.LAST_SELECTION, null))
        }
    }

    fun resetEvent() {
        // Replaces the last event with NOTHING so a re-attached observer, which receives the
        // latest value, does not handle the same event twice.
        _events.setValue(AuthEvent(AuthEventType.NOTHING, null, null))
    }

    override fun onCleared() {
        super.onCleared()
        // Logins are cleared to empty strings, not null.
        currentLogin = ""
        pendingLogin = ""
    }
}
