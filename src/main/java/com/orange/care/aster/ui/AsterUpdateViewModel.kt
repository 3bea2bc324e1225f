/*
 * Posts an update for the contract that is set and exposes its progress as LiveData: Loading
 * first, then whatever the contract's manager returns.
 */
package com.orange.care.aster.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.aster.AsterManagerProvider
import com.orange.care.aster.model.AsterPostResponse
import kotlinx.coroutines.launch
import app.appointment.state.LoadResult

class AsterUpdateViewModel : ViewModel() {
    var contractId: String? = null
    var postResult: MutableLiveData<LoadResult<AsterPostResponse>> = MutableLiveData()

    fun postAster(param: String) {
        val currentContractId = contractId
        // Without a contract id the call does nothing and postResult keeps its old value, so
        // contractId must be set before postAster; if no manager exists for the id, null is
        // posted.
        if (currentContractId != null) {
            postResult.postValue(LoadResult.Loading)
            viewModelScope.launch {
                postResult.postValue(AsterManagerProvider.getManager(currentContractId)?.postAster(param))
            }
        }
    }
}
