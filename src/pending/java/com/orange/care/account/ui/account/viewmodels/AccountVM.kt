package com.orange.care.account.ui.account.viewmodels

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
import identification.IdentificationManagerHolder
import kotlinx.coroutines.launch
import app.appointment.navigation.AccountModule
import app.appointment.state.LoadResult

/**
 * Exposes account loading and edit results as LiveData wrapped in LoadResult.
 */
class AccountVM() : ViewModel() {

    var accountLiveData = MutableLiveData<LoadResult<AccountResponse>>()
    var confidentialityLiveData = MutableLiveData<LoadResult<ConfidentialityResponse>>()
    var authenticationLiveData = MutableLiveData<LoadResult<AuthenticationResponse>>()
    var identificationLiveData = MutableLiveData<LoadResult<IdentificationResponse>>()
    var contactLiveData = MutableLiveData<LoadResult<ContactResponse>>()
    var changeCivilityLiveData = MutableLiveData<LoadResult<ChangeCivilityResponse>>()
    var postCivilityAttachmentsLiveData =
        MutableLiveData<LoadResult<PostCivilityAttachmentsResponse>>()

    fun setChangeCivilityRequest(
        person: ChangeCivilityPerson
    ) {
        // Loading is posted synchronously before the launch, so observers see it before the result
        // replaces it.
        postCivilityAttachmentsLiveData.value = LoadResult.Loading
        viewModelScope.launch {
            // Runs on viewModelScope, so the request is cancelled if the ViewModel is cleared
            // before it returns.
            postCivilityAttachmentsLiveData.value = getAccountManager().setChangeCivilityRequest(person)
        }
    }

    fun setYourContact(ci: ContactInformations) {
        contactLiveData.value = LoadResult.Loading
        viewModelScope.launch {
            contactLiveData.value = getAccountManager().setYourContact(ci)
        }
    }

    /**
     * This swaps the field to the manager's LiveData rather than posting a value, so observers
     * must attach after this call to see it.
     */
    fun loadAccount() {
        viewModelScope.launch {
            // The replacement happens inside a coroutine, so it may not be in place when
            // loadAccount returns.
            accountLiveData = getAccountManager().accountLiveData
        }
    }

    fun getAccountManager(): AccountManager {
        return AccountModule.getAccountManager()
    }

    /**
     * Same field-replacement pattern as loadAccount; observe only after calling.
     */
    fun loadAuthentication() {
        viewModelScope.launch {
            authenticationLiveData = getAccountManager().authenticationLiveData
        }
    }

    fun loadChangeCivilityResponse() {
        viewModelScope.launch {
            changeCivilityLiveData = getAccountManager().changeCivilityLiveData
        }
    }

    fun loadConfidentiality() {
        viewModelScope.launch {
            confidentialityLiveData = getAccountManager().confidentialityLiveData
        }
    }

    /**
     * Same field-replacement pattern as loadAccount, but the LiveData comes from the
     * identification manager.
     */
    fun loadIdentification() {
        viewModelScope.launch {
            identificationLiveData = getIdentificationManager().getIdentification()
        }
    }

    fun getIdentificationManager(): IdentificationManager {
        return IdentificationManagerHolder.get()
    }
}
