/*
 * Loads PCM data for one contract: contractId must be set before loadPcm, which otherwise does
 * nothing, and the work runs in viewModelScope.
 */
package com.orange.care.pcm.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import com.orange.care.core.business.SessionManager
import kotlinx.coroutines.launch

class PcmViewModel : ViewModel() {

    var contractId: String? = null
    var pcmData: MutableLiveData<LoadResult<Pcm>> = MutableLiveData()


    fun loadPcm() {
        contractId?.let {
            viewModelScope.launch {

                // pcmData is replaced by the manager's LiveData rather than updated in place.
                pcmData = SessionManager.getPcmManager(it)?.getPcm() as MutableLiveData<LoadResult<Pcm>>
        
            }
        }
    }

}
