package com.orange.care.equipment.ui.simchange

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.equipment.model.HpSimResponse
import app.res.ids.HpSimManagerRegistry
import kotlinx.coroutines.launch
import app.appointment.state.LoadResult

class HpSimViewModel : ViewModel() {

    var contractId: String? = null
    var usageCode: String? = null
    var hpSimResult: MutableLiveData<LoadResult<HpSimResponse>> =
        MutableLiveData<LoadResult<HpSimResponse>>()

    fun loadHpSim() {
        // Nothing is loaded unless both contractId and usageCode are set.
        contractId?.let { id ->
            usageCode?.let {
                viewModelScope.launch {
                    // Replaces the LiveData object itself rather than posting a value, so
                    // observers attached to the earlier instance do not see this result.
                    hpSimResult =
                        HpSimManagerRegistry.getManager(
                            id,
                            it
                        )?.fetchHpSim(it) as MutableLiveData<LoadResult<HpSimResponse>>
                }
            }
        }
    }
}
