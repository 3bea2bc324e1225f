/*
 * Keeps the login screen state: the typed login, whether it is non-empty, its validation result
 * and the stay-signed-in choice, all exposed as LiveData. getOrCreate hands out one process-wide
 * instance, and onCleared drops it. setLoginValue must run before updateLoginStatus, because
 * validation reads currentLogin.
 */
package com.orange.authentication.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoginViewModel(private val conf: ClientAuthenticationApiConfigurationImpl) : ViewModel() {

    private var loginStatus: MutableLiveData<LoginStatus> = MutableLiveData()
    private var staySignedInStatus: MutableLiveData<StaySignedInState> = MutableLiveData()
    private val hasLogin = MutableLiveData<Boolean>()
    /**
     * Starts as "" from init and must stay in step with hasLogin, so it is changed only through
     * setLoginValue.
     */
    private var currentLogin: String
    private val loginData = MutableLiveData<String>()

    private fun updateHasLogin() {
        hasLogin.value = currentLogin.isNotEmpty()
    }

    enum class StaySignedInState {
        NOTHING, ON, OFF
    }

    /**
     * LOGIN_OK, NOTHING and ASKING_VERSION carry -1 instead of a string resource.
     */
    enum class LoginStatus(private val messageRes: Int) {
        LOGIN_OK(-1),
        NOT_MSISDN(R.string.wass_login_error_invalid_login), NOT_LOGIN(R.string.wass_login_error_invalid_login), EMPTY(R.string.wass_login_error_empty_login),
        NOTHING(-1), ASKING_VERSION(-1);

        fun getMessageRes(): Int {
            return messageRes
        }
    }

    fun postLogin(login: String) {
        loginData.value = login
    }

    fun getLogin() : String {
        return currentLogin
    }

    fun getConfigLogin() : String? {
        return conf.login
    }


    fun getLoginLiveData() : LiveData<String> {
        return loginData
    }
    fun getShortSessionWarning() : String {
        return conf.shortSessionWarning.orEmpty()
    }

    fun getShortSessionWarningTitle(): String {
        return conf.shortSessionWarningTitle.orEmpty()

    }

    fun getLoginStatus() : LiveData<LoginStatus> {
        return loginStatus
    }

    fun getStaySignedInStatus() : LiveData<StaySignedInState> {
        return staySignedInStatus
    }

    /**
     * True when stay-signed-in is not ON (OFF, NOTHING or unset) and a non-empty warning is
     * configured. For example, OFF with warning "x" gives true, and ON gives false.
     */
    fun shouldShowWarning() : Boolean {
        return !isStaySignedIn() && !(getShortSessionWarning().length == 0)
    }


    fun getConfiguration() : ClientAuthenticationApiConfigurationImpl{
        return conf
    }

    fun getHasLogin() : LiveData<Boolean> {
        return hasLogin
    }

    fun setLoginValue(value: String) {
        currentLogin = value
        updateHasLogin()
    }

    fun isStaySignedIn() : Boolean {
        // Reads the current value, so a state just sent through setStaySignedIn or reset via
        // postValue is not seen until the main thread applies it.
        return staySignedInStatus.value == StaySignedInState.ON
    }

    fun setStaySignedIn(hasStaySignedIn : Boolean) {
        staySignedInStatus.postValue(if (hasStaySignedIn) StaySignedInState.ON else StaySignedInState.OFF)
    }

    fun reset() {
        loginStatus.postValue(LoginStatus.NOTHING)
        staySignedInStatus.postValue(StaySignedInState.NOTHING)
    }

     fun updateLoginStatus() {
         loginStatus.value = LoginValidator.validateLogin(
             currentLogin,
             conf
         )
    }


    /**
     * Clearing the login and the singleton lets the next getOrCreate build a fresh model with its
     * new configuration.
     */
    override fun onCleared() {
        super.onCleared()
        setLoginValue("")
        instance = null
    }



    companion object {
        private var instance: LoginViewModel? = null

        @Synchronized
        fun getOrCreate(conf: ClientAuthenticationApiConfigurationImpl): LoginViewModel? {
            if (instance == null) {
                instance = LoginViewModel(conf)
            }
            return instance
        }
    }


    init {
        currentLogin = ""
    }
}
