/*
 * Exposes a cfsid lookup to the UI: getCfsid starts a coroutine and cfsidValue receives whatever
 * LoadResult the manager returns.
 */
package com.orange.care.mlb.model.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.mlb.model.CfsidValue
import kotlinx.coroutines.launch
import app.managers2.HomelanManagerRegistry
import app.appointment.state.LoadResult

class CfsidVM : ViewModel() {

    var cfsidValue = MutableLiveData<LoadResult<CfsidValue?>>()

    fun getCfsid(serialNumber: String? = null){
        viewModelScope.launch {
            // This runs on the main thread because viewModelScope uses the main dispatcher, and it
            // is cancelled when the ViewModel is cleared.
            cfsidValue.value = HomelanManagerRegistry.getCfsidManager().getCfsid(serialNumber)
        }
    }

}
