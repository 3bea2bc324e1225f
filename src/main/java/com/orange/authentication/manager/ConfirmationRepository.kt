/*
 * Starts confirmation requests through a Volley-based low-level API and reports their outcomes as
 * LiveData. Each request method runs cancelOngoingRequests, posts Loading to its own stream,
 * passes this repository as listener to AuthenticationActions, and returns that stream. The
 * listener callbacks later post Success or Error to the matching stream. Three streams exist, one
 * per request kind, and all of them share one API instance. Because every value goes through
 * postValue, observers get it later on the main thread, and if two values are posted before that
 * dispatch, only the later one is delivered.
 */
package com.orange.authentication.manager

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.lowLevelApi.api.LowLevelConfirmationAuthenticationListener
import com.orange.authentication.lowLevelApi.api.LowLevelConfirmationAuthenticationMethodData
import com.orange.authentication.lowLevelApi.api.LowLevelErrorData
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley

class ConfirmationRepository constructor(private val context: Context, private val conf: ClientAuthenticationApiConfigurationImpl) : LowLevelConfirmationAuthenticationListener {

    /**
     * Created once per repository from the configuration's low-level settings; every request and
     * cancellation in this class goes through this same instance.
     */
    private val authenticationApi = LowLevelAuthenticationUsingVolley(
        context,
        conf.getLowLevelAuthenticationConfiguration()
    )

    //region DATA_METHOD
    private val confirmationMethodData = MutableLiveData<AuthenticationResult<LowLevelConfirmationAuthenticationMethodData>>()
    /**
     * Despite its name, this stream carries both the Loading state and the later Success or Error
     * of the password confirmation.
     */
    private val confirmationApiError = MutableLiveData<AuthenticationResult<LowLevelAuthenticationApiErrorData>>()
    /**
     * Fed by requestMobileConnect and by confirmationAuthentMobileConnectAuthent; a successful
     * result is also wrapped in a LowLevelErrorData.
     */
    private val confirmationError = MutableLiveData<AuthenticationResult<LowLevelErrorData>>()

    /**
     * The same LiveData object is returned on every call, so an observer attached for an earlier
     * request also receives the results of later ones.
     */
    fun requestConfirmationMethod(cooses: String, contextId: String): LiveData<AuthenticationResult<LowLevelConfirmationAuthenticationMethodData>> {
        cancelOngoingRequests()
        confirmationMethodData.postValue(AuthenticationResult.Loading())
        AuthenticationActions.confirmWithAuthentMethod(
            authenticationApi,
            this,
            cooses,
            contextId
        )
        return confirmationMethodData
    }

    fun requestConfirmationAuthent(cooses: String, contextId: String, password: String): LiveData<AuthenticationResult<LowLevelAuthenticationApiErrorData>> {
        cancelOngoingRequests()
        confirmationApiError.postValue(AuthenticationResult.Loading())
        AuthenticationActions.confirmWithPassword(
            authenticationApi,
            this,
            cooses,
            contextId,
            password
        )
        return confirmationApiError
    }

    /**
     * Every request method here calls this before posting Loading, so starting any request runs
     * all of these cancellations, whatever kind of request was ongoing.
     */
    fun cancelOngoingRequests() {
        authenticationApi.removeConfirmationListener(this)
        authenticationApi.confirmationCancel()
        authenticationApi.cancelOngoingAuthenticationRequest("mcAuthenticateMethodId")
        authenticationApi.cancelOngoingAuthenticationRequest("mcAuthenticatePasswordId")
        authenticationApi.cancelOngoingAuthenticationRequest("mcAuthenticateMcId")
    }

    fun requestMobileConnect(cooses: String, contextId: String): LiveData<AuthenticationResult<LowLevelErrorData>> {
        cancelOngoingRequests()
        confirmationError.postValue(AuthenticationResult.Loading())
        AuthenticationActions.confirmByMobileConnect(
            authenticationApi,
            this,
            cooses,
            contextId
        )
        return confirmationError
    }

    /**
     * The error's type becomes the Error message, and the full error object is kept alongside it.
     */
    override fun confirmationAuthentError(error: LowLevelAuthenticationApiErrorData) {
        confirmationApiError.postValue(AuthenticationResult.Error(error.type, error))
    }

    /**
     * Data takes priority over error. For example, data "abc" with a non-null error posts
     * Success(LowLevelErrorData(0, "abc")), and the error is ignored. If both are null,
     * Error("error") is posted.
     */
    override fun confirmationAuthentMobileConnectAuthent(error: LowLevelErrorData?, data: String?) {
        if (data != null) {
            confirmationError.postValue(
                AuthenticationResult.Success(
                    LowLevelErrorData(0, data)
                )
            )
        } else if (error != null) {
            confirmationError.postValue(AuthenticationResult.Error(error.message, error))
        } else {
            confirmationError.postValue(AuthenticationResult.Error("error"))
        }
    }

    /**
     * Success carries no payload here; only the state change tells the observer that the password
     * confirmation passed.
     */
    override fun confirmationAuthentSuccess() {
        confirmationApiError.postValue(AuthenticationResult.Success())
    }

    /**
     * The decision order matches the mobile-connect callback, but the Error here keeps only the
     * message and not the error object.
     */
    override fun onConfirmationAuthentMethod(
        error: LowLevelErrorData?,
        data: LowLevelConfirmationAuthenticationMethodData?
    ) {
        if (data != null) {
            confirmationMethodData.postValue(AuthenticationResult.Success(data))
        } else if (error != null) {
            confirmationMethodData.postValue(AuthenticationResult.Error(error.message))
        } else {
            confirmationMethodData.postValue(AuthenticationResult.Error("error"))
        }
    }
}
