/*
 * ViewModel exposing account and identification data as `LoadResult` LiveData, and it uses two
 * patterns. The send methods post `Loading` at once, then set the manager's result on the same
 * `MutableLiveData` from `viewModelScope`. The load methods instead replace the property's
 * LiveData object itself with the one the manager returns. The object an observer gets depends on
 * when it reads the property. Managers are looked up on every call rather than held.
 */
package com.orange.care.account.ui.account.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.account.business.AccountManager
import com.orange.care.account.model.AccountResponse
import com.orange.care.account.model.AuthenticationResponse
import com.orange.care.account.model.ChangeCivilityPerson
import com.orange.care.account.model.ChangeCivilityResponse
import com.orange.care.account.model.ConfidentialityResponse
import com.orange.care.account.model.ContactResponse
import com.orange.care.account.model.PostCivilityAttachmentsResponse
import com.orange.care.rdv.business.IdentificationManager
import com.orange.care.rdv.model.account.ContactInformations
import com.orange.care.rdv.model.identification.IdentificationResponse
import app.identification.IdentificationManagerHolder
import kotlinx.coroutines.launch
import app.appointment.navigation.AccountModule
import app.appointment.state.LoadResult

class AccountVM() : ViewModel() {

    /**
     * These properties start as empty placeholders until their load method reassigns them.
     */
    var accountLiveData: LiveData<LoadResult<AccountResponse>> = MutableLiveData()
    var confidentialityLiveData: LiveData<LoadResult<ConfidentialityResponse>> = MutableLiveData()
    var authenticationLiveData: LiveData<LoadResult<AuthenticationResponse>> = MutableLiveData()
    var identificationLiveData: LiveData<LoadResult<IdentificationResponse>> = MutableLiveData()
    /**
     * This is typed as `MutableLiveData` so the send method can set its value directly.
     */
    var contactLiveData = MutableLiveData<LoadResult<ContactResponse>>()
    var changeCivilityLiveData: LiveData<LoadResult<ChangeCivilityResponse>> = MutableLiveData()
    var postCivilityAttachmentsLiveData =
        MutableLiveData<LoadResult<PostCivilityAttachmentsResponse>>()

    fun setChangeCivilityRequest(
        person: ChangeCivilityPerson
    ) {
        // `Loading` is set before the coroutine starts, so observers see it immediately. The
        // manager's result then overwrites it.
        postCivilityAttachmentsLiveData.value = LoadResult.Loading
        viewModelScope.launch {
            // The outcome goes to `postCivilityAttachmentsLiveData`. `changeCivilityLiveData` is
            // set only by `loadChangeCivilityResponse`.
            postCivilityAttachmentsLiveData.value = getAccountManager().setChangeCivilityRequest(person)
        }
    }

    fun setYourContact(ci: ContactInformations) {
        contactLiveData.value = LoadResult.Loading
        viewModelScope.launch {
            contactLiveData.value = getAccountManager().setYourContact(ci)
        }
    }

    fun loadAccount() {
        viewModelScope.launch {
            // This assigns a new LiveData object rather than a value.
            accountLiveData = getAccountManager().getAccountLiveData()
        }
    }

    /**
     * The manager is fetched from `AccountModule` on each call, not cached.
     */
    fun getAccountManager(): AccountManager {
        return AccountModule.getAccountManager()
    }

    fun loadAuthentication() {
        viewModelScope.launch {
            authenticationLiveData = getAccountManager().getAuthenticationLiveData()
        }
    }

    fun loadChangeCivilityResponse() {
        viewModelScope.launch {
            changeCivilityLiveData = getAccountManager().getChangeCivilityLiveData()
        }
    }

    fun loadConfidentiality() {
        viewModelScope.launch {
            confidentialityLiveData = getAccountManager().getConfidentialityLiveData()
        }
    }

    fun loadIdentification() {
        viewModelScope.launch {
            // Identification comes from a separate manager, obtained through
            // `IdentificationManagerHolder`.
            identificationLiveData = getIdentificationManager().getIdentification()
        }
    }

    fun getIdentificationManager(): IdentificationManager {
        return IdentificationManagerHolder.getManager()
    }
}
