/*
 * Backs the SoldeNix edit screen. Each action looks up the contract's manager in SoldeNixRegistry
 * by contractId and runs the request in viewModelScope. IBAN and contract results are exposed by
 * replacing the LiveData reference itself. Form-post and update results are pushed as values into
 * fixed MutableLiveData, with Loading set first.
 */
package com.orange.care.soldenix.ui.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import app.payment.SoldeNixRegistry
import com.orange.care.soldenix.model.Iban
import com.orange.care.soldenix.model.IbanForm
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixUpdatesResponse
import kotlinx.coroutines.launch

class SoldeNixEditVM: ViewModel() {

    /**
     * Must be set before any load or post; while it is null, every method returns without doing
     * anything.
     */
    var contractId: String? = null

    /**
     * This field and contractLiveData are replaced inside the coroutine rather than updated, so an
     * observer has to read the field again after the load to see the new result.
     */
    var ibanLiveData: LiveData<LoadResult<Iban>> = MutableLiveData()
    var contractLiveData: LiveData<LoadResult<SoldeNixContract>> = MutableLiveData()
    val ibanFormLiveData = MutableLiveData<LoadResult<IbanForm>>()
    val updatesLiveData = MutableLiveData<LoadResult<SoldeNixUpdatesResponse>>()

    fun loadIbans() {
        contractId?.let { contractId ->
            viewModelScope.launch {
                ibanLiveData = SoldeNixRegistry.instance.getSoldeNixManager(contractId).getIbans()
            }
        }
    }

    fun loadSoldeNixResponse(forceRequest:Boolean = false) {
        contractId?.let { contractId ->
            viewModelScope.launch {
                contractLiveData = SoldeNixRegistry.instance.getSoldeNixManager(contractId).getSoldeNixResponse(forceRequest)
            }
        }
    }

    fun postIbanForm() {
        contractId?.let { contractId ->
            ibanFormLiveData.value = LoadResult.Loading
            viewModelScope.launch {
                ibanFormLiveData.value = SoldeNixRegistry.instance.getSoldeNixManager(contractId).postIbanForm()
            }
        }
    }

    fun updateSoldeNix() {
        contractId?.let { contractId ->
            updatesLiveData.value = LoadResult.Loading
            viewModelScope.launch {
                updatesLiveData.value = SoldeNixRegistry.instance.getSoldeNixManager(contractId).updateSoldeNix()
            }
        }
    }
}
