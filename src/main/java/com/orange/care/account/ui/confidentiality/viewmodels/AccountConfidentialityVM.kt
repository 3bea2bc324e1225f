/*
 * Exposes account confidentiality data and permission updates to the UI as LiveData, both obtained
 * through the AccountModule's account manager. Confidentiality flows through one mediator whose
 * forwarded source is swapped on each load, so observers attach once and still see every reload.
 * Permission updates emit Loading, then the manager's result, inside viewModelScope.
 */
package com.orange.care.account.ui.confidentiality.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.appointment.navigation.AccountModule
import app.appointment.state.LoadResult

import com.orange.care.account.business.AccountManager
import com.orange.care.account.model.ConfidentialityResponse
import com.orange.care.account.model.PermissionResponse

import kotlinx.coroutines.launch

import okhttp3.RequestBody

class AccountConfidentialityVM : ViewModel() {
    private val confidentialityMediator = MediatorLiveData<LoadResult<ConfidentialityResponse>>()
    private var confidentialitySource: LiveData<LoadResult<ConfidentialityResponse>>? = null
    /**
     * Observers attach here; it refers to the mediator, so values from later loads reach them
     * without re-observing.
     */
    var confidentiality: LiveData<LoadResult<ConfidentialityResponse>> = confidentialityMediator
    val permission = MutableLiveData<LoadResult<PermissionResponse>>()

    fun updatePermission(permissionBody: RequestBody, permId: String?) {
        // Set on the calling thread before the coroutine starts, so observers see Loading at once;
        // LiveData.value must be set from the main thread.
        permission.value = LoadResult.Loading
        viewModelScope.launch {
            permission.value = accountManager.setPermission(permissionBody, permId)
        }
    }

    fun loadConfidentiality() {
        viewModelScope.launch {
            // The loaded LiveData is forwarded through the existing instance, so current observers
            // receive its values.
            val source = accountManager.getConfidentialityLiveData()
            // Detaching the previous source stops stale updates, and avoids addSource throwing if
            // the same LiveData comes back with a new observer lambda.
            confidentialitySource?.let { confidentialityMediator.removeSource(it) }
            confidentialitySource = source
            confidentialityMediator.addSource(source) { confidentialityMediator.value = it }
        }
    }

    /**
     * Looked up from AccountModule on each access, not stored in the ViewModel.
     */
    val accountManager: AccountManager
        get() = AccountModule.accountManager
}
