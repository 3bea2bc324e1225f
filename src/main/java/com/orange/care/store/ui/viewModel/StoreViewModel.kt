/*
 * Exposes the store list as LiveData of load results, fetched from the StoreManager that
 * StoreFeature supplies.
 */
package com.orange.care.store.ui.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import com.orange.care.rdv.model.store.StoreList
import com.orange.care.store.business.StoreManager
import app.res.ids2.StoreFeature
import kotlinx.coroutines.launch

class StoreViewModel : ViewModel() {

    var storeList = MutableLiveData<LoadResult<StoreList>>()

    fun loadStoreList() {
        viewModelScope.launch {
            // The storeList object itself is swapped for the manager's LiveData, so observers must
            // attach after this coroutine runs.
            storeList = storeManager.observeStoreList() as MutableLiveData<LoadResult<StoreList>>
        }
    }

    private val storeManager: StoreManager
        get() = StoreFeature.getStoreManager()
}
