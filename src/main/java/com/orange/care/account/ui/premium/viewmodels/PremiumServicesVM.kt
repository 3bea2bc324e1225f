/*
 * Keeps one MediatorLiveData as the LiveData the UI observes, while each getIdentification call,
 * run in viewModelScope, swaps in a new LiveData from the identification manager and relays its
 * LoadResult values into it.
 */
package com.orange.care.account.ui.premium.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.rdv.business.IdentificationManager
import com.orange.care.rdv.model.identification.IdentificationResponse
import app.identification.IdentificationManagerHolder
import kotlinx.coroutines.launch
import app.appointment.state.LoadResult

class PremiumServicesVM : ViewModel(){
    private val identificationMediator = MediatorLiveData<LoadResult<IdentificationResponse>>()
    private var identificationSource: LiveData<LoadResult<IdentificationResponse>>? = null
    var identificationLiveData: LiveData<LoadResult<IdentificationResponse>> = identificationMediator
    /**
     * Looked up through IdentificationManagerHolder on every access instead of being stored, so
     * each call uses whichever manager the holder returns then.
     */
    private val identificationManager: IdentificationManager
        get() = IdentificationManagerHolder.getManager()

    fun getIdentification() {
        viewModelScope.launch {
            // Forwards the manager's LiveData into the exposed instance, so observers
            // attached before this call receive the result.
            identificationSource?.let { identificationMediator.removeSource(it) }
            val source = identificationManager.getIdentification()
            identificationSource = source
            // Detaching the previous source first leaves at most one source attached, so results
            // from an earlier request stop reaching observers once a new one starts.
            identificationMediator.addSource(source) { identificationMediator.value = it }
        }
    }
}
