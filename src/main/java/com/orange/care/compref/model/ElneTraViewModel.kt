/*
 * Exposes the loaded ElneTra result as LiveData, which a coroutine tied to the view model's
 * lifetime fills from the provider.
 */
package com.orange.care.compref.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.resources.ElneTraProvider
import app.appointment.state.LoadResult

import kotlinx.coroutines.launch

class ElneTraViewModel : ViewModel() {

    /**
     * Starts as an empty MutableLiveData until fetchElneTra replaces it.
     */
    var elneTra: LiveData<LoadResult<ElneTra>> = MutableLiveData()

    // Replaces the live data with the one supplied by the provider.
    fun fetchElneTra() {
        // Runs in viewModelScope, so the coroutine is cancelled when the view model is cleared.
        viewModelScope.launch {
            // Swaps the property to a new object rather than posting a value into the existing
            // one.
            elneTra = ElneTraProvider.manager.loadElneTra()
        }
    }

}
