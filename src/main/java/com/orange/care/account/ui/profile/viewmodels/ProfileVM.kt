/*
 * Holds the profile screen's data as LiveData of LoadResult and fills it from the account,
 * contracts, family and identification managers inside viewModelScope. Each manager is fetched
 * again on every access rather than kept. The load functions replace a property with the LiveData
 * the manager returns, so a screen must read the property after the coroutine has run to observe
 * the new source. updateAvatar instead posts Loading and then the call's result into one fixed
 * MutableLiveData.
 */
package com.orange.care.account.ui.profile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.orange.care.account.business.AccountManager
import com.orange.care.account.model.AuthenticationResponse
import com.orange.care.account.model.AvatarResponse
import com.orange.care.core.business.SessionManager
import com.orange.care.family.business.FamilyManager
import com.orange.care.family.model.Family
import com.orange.care.portfolio.business.ContractsManager
import com.orange.care.portfolio.model.Contracts
import com.orange.care.rdv.business.IdentificationManager
import com.orange.care.rdv.model.identification.IdentificationResponse

import kotlinx.coroutines.launch

import app.appointment.navigation.AccountModule

import app.appointment.state.LoadResult

import app.identification.IdentificationManagerHolder

class ProfileVM : ViewModel() {

    /**
     * Starts as an empty placeholder that loadAvatar swaps out; the other var LiveData properties
     * follow the same pattern with their own load functions.
     */
    var avatarLiveData: LiveData<LoadResult<AvatarResponse>> = MutableLiveData()
    val updateAvatarLiveData: MutableLiveData<LoadResult<Void?>> = MutableLiveData()
    var authenticationLiveData: LiveData<LoadResult<AuthenticationResponse>> = MutableLiveData()
    var contractsLiveData: LiveData<LoadResult<Contracts>> = MutableLiveData()
    var identificationLiveData: LiveData<LoadResult<IdentificationResponse>> = MutableLiveData()
    var familyLiveData: LiveData<LoadResult<Family>> = MutableLiveData()
    private val accountManager: AccountManager get() =
        AccountModule.instance.accountManager

    private val contractsManager: ContractsManager get() =
        SessionManager.getContractsManager()

    private val familyManager: FamilyManager get() =
        SessionManager.getFamilyManager()

    private val identificationManager: IdentificationManager get() =
        IdentificationManagerHolder.getManager()

    fun updateAvatar(updateAvatarId: String) {
        // Loading is set synchronously, before the coroutine starts, so observers see it first.
        updateAvatarLiveData.setValue(LoadResult.Loading)
        viewModelScope.launch {
            // setValue needs the main thread; viewModelScope runs on the main dispatcher, and the
            // launch is cancelled when the ViewModel is cleared.
            updateAvatarLiveData.setValue(accountManager.setAvatar(updateAvatarId)) }
    }

    fun loadAuthentication() {
        viewModelScope.launch {
            // An observer attached to the earlier instance keeps watching it and receives nothing
            // from this new one.
            authenticationLiveData = accountManager.getAuthenticationLiveData()
        }
    }

    fun loadAvatar() {
        viewModelScope.launch {
            avatarLiveData = accountManager.getAvatarLiveData()
        }
    }

    fun loadContracts() {
        viewModelScope.launch {
            contractsLiveData = contractsManager.loadContracts()
        }
    }

    /**
     * withRoles is passed unchanged to the family manager.
     */
    fun loadFamily(withRoles: Boolean) {
        viewModelScope.launch {
            familyLiveData = familyManager.getFamily(withRoles)
        }
    }

    fun loadIdentification() {
        viewModelScope.launch {
            identificationLiveData = identificationManager.getIdentification()
        }
    }
}
