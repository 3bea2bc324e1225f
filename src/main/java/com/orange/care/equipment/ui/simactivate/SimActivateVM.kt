/*
 * Drives SIM activation: activateSim posts Loading, then calls the manager for the current
 * contract inside viewModelScope and posts the returned result to activationResult for observers.
 */
package com.orange.care.equipment.ui.simactivate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.equipment.manager.SimActivateManager
import app.res.ids.SimActivateManagerRegistry
import kotlinx.coroutines.launch
import app.appointment.state.LoadResult

class SimActivateVM : ViewModel() {

    var contractId: String? = null
    var activationResult = MutableLiveData<LoadResult<SimActivateManager.ActivateSim>>()

    fun activateSim(usageCode: String, nsce: String) {
        // contractId must be set first; while it is null the call does nothing, and not even
        // Loading is posted.
        contractId?.also {
            activationResult.value = LoadResult.Loading
            viewModelScope.launch {
                activationResult.value =
                    SimActivateManagerRegistry.getManager(it).activateSim(usageCode, nsce)
            }
        }
    }
}
