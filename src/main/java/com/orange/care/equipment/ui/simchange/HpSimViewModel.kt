/*
 * Loads HP SIM data for a contract and usage code and exposes it through hpSimResult, which stays
 * the same object across reloads. Each load gets a fresh source LiveData from the manager. It then
 * detaches the previous source and attaches the new one, so only the latest load feeds observers.
 */
package com.orange.care.equipment.ui.simchange

import androidx.lifecycle.MediatorLiveData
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
    private var hpSimSource: MutableLiveData<LoadResult<HpSimResponse>>? = null
    val hpSimResult = MediatorLiveData<LoadResult<HpSimResponse>>()

    fun loadHpSim() {
        // Both contractId and usageCode must be set; if either is null, nothing is fetched and
        // hpSimResult keeps its last value.
        contractId?.let { id ->
            usageCode?.let {
                viewModelScope.launch {
                    // Forwards the fetched LiveData into the existing instance, so
                    // observers attached to hpSimResult see this result.
                    val source =
                        HpSimManagerRegistry.getManager(
                            id,
                            it
                        )?.fetchHpSim(it) as MutableLiveData<LoadResult<HpSimResponse>>
                    // Detaching first stops an older source from later overwriting the newer
                    // result.
                    hpSimSource?.let { old -> hpSimResult.removeSource(old) }
                    hpSimSource = source
                    hpSimResult.addSource(source) { result -> hpSimResult.value = result }
                }
            }
        }
    }
}
