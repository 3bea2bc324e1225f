/*
 * Fetches mobile network quality through a manager looked up by customer id alone. The result is
 * exposed as LiveData.
 */
package com.orange.care.equipment.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import app.res.ids.NetworkQualityManagerRegistry
import com.orange.care.equipment.manager.NetworkQualityManager
import com.orange.care.equipment.model.NetworkQuality
import kotlinx.coroutines.launch

class MobileNetworkViewModel : ViewModel() {
    var customerId: String? = null

    var networkQuality : MutableLiveData<LoadResult<NetworkQuality>> = MutableLiveData()

    /**
     * This getter looks the manager up again on each access, so a changed customerId takes effect
     * on the next fetch.
     */
    private val manager: NetworkQualityManager?
        get() = customerId?.let { NetworkQualityManagerRegistry.getManager(it) }

    fun getNetworkQuality() {
        viewModelScope.launch {
            // If there is no customer id or manager, or the result is not a MutableLiveData, the
            // coroutine returns and networkQuality keeps its previous value.
            networkQuality = manager?.fetchNetworkQuality() as? MutableLiveData<LoadResult<NetworkQuality>> ?: return@launch
        }
    }
}
