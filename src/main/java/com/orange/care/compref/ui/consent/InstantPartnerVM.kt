/*
 * Sends the user's consent choice through AccountModule.accountManager and reports progress as
 * LiveData. accept or decline stores the choice and sends it, and retry sends the stored choice
 * again. The first failure yields FIRST_ERROR and every later one yields SECOND_ERROR.
 */
package com.orange.care.compref.ui.consent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.navigation.AccountModule

internal class InstantPartnerVM : ViewModel() {

    enum class UiState { IDLE, LOADING, FIRST_ERROR, SECOND_ERROR, REQUEST_SUCCESS }

    val state = MutableLiveData<UiState>().apply { value = UiState.IDLE }
    /**
     * Null until accept or decline is called, so a retry before either sends allowConsent, since
     * only false takes the deny branch.
     */
    private var consent: Boolean? = null
    private var retried: Boolean = false
    var active = false

    fun accept() {
        consent = true
        sendRequest()

    }

    fun decline() {
        consent = false
        sendRequest()
    }

    fun retry() {
        this.sendRequest()
    }

    private fun sendRequest() {
        state.value = UiState.LOADING
        if (consent == false)
            AccountModule.accountManager.denyConsent(::onRequestSuccess, ::onRequestError)
        else
            AccountModule.accountManager.allowConsent(::onRequestSuccess, ::onRequestError)
    }

    private fun onRequestSuccess() {
        state.value = UiState.REQUEST_SUCCESS
    }

    private fun onRequestError() {
        // retried is never reset, so after one failure every further failure, even for a new
        // choice, gives SECOND_ERROR.
        if (retried) state.value = UiState.SECOND_ERROR
        else {
            retried = true
            state.value = UiState.FIRST_ERROR
        }
    }
}
