/*
 * Holds the synthesis screen's data: the SoldeNix contract for contractId, the contracts list and
 * the payment means, each loaded in viewModelScope. Every load replaces its LiveData field with
 * the one its manager returns, so observers have to read the field after the call.
 */
package com.orange.care.soldenix.ui.synthesis

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import app.payment.SoldeNixRegistry
import com.orange.care.core.business.SessionManager
import com.orange.care.soldenix.business.PaymentMeansManager
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.PaymentMeansResponse
import com.orange.care.portfolio.business.ContractsManager
import com.orange.care.portfolio.model.Contracts
import kotlinx.coroutines.launch

class SoldeNixSynthesisVM : ViewModel() {

    var paymentMeansLiveData: LiveData<LoadResult<PaymentMeansResponse>> = MutableLiveData()
    var soldeNixLiveData: LiveData<LoadResult<SoldeNixContract>> = MutableLiveData()
    var contractsLiveData: LiveData<LoadResult<Contracts>> = MutableLiveData()
    var contractId: String? = null
    var forceRequest: Boolean? = null

    /**
     * Fetched from SessionManager on every access, so the ViewModel keeps no manager instance;
     * paymentMeansManager below is resolved the same way from the registry.
     */
    private val contractsManager: ContractsManager
        get() = SessionManager.getContractsManager()

    private val paymentMeansManager: PaymentMeansManager
        get() = SoldeNixRegistry.instance.getPaymentMeansManager()

    /**
     * Uses its own forceRequest parameter, not the forceRequest property, and does nothing while
     * contractId is null.
     */
    fun loadSoldeNixResponse( forceRequest: Boolean) {
        contractId?.let { contractId ->
            viewModelScope.launch {
                soldeNixLiveData = SoldeNixRegistry.instance.getSoldeNixManager(contractId).getSoldeNixResponse(forceRequest)
            }
        }
    }

    /**
     * Needs no contractId, unlike loadSoldeNixResponse.
     */
    fun loadContracts() {
        viewModelScope.launch {
            contractsLiveData =  contractsManager.loadContracts();
        }
    }

    fun loadPaymentMeans(forceRequest:Boolean) {
        viewModelScope.launch {
            paymentMeansLiveData = paymentMeansManager.getPaymentMeansResponse(forceRequest)
        }
    }
}
