/*
 * Runs help searches through SessionManager.helpmeManager, by contract, code, free text or
 * context. Each method launches a coroutine in viewModelScope. That coroutine assigns the LiveData
 * returned by the manager to searchResults, replacing the object held there rather than posting a
 * value into it.
 */
package com.orange.care.helpme.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import com.orange.care.core.business.SessionManager
import com.orange.care.helpme.business.HelpmeContext
import com.orange.care.helpme.model.response.HelpmeSearchData
import kotlinx.coroutines.launch

class HelpmeVM : ViewModel() {

    /**
     * Starts as an empty MutableLiveData with no value, and any later search call swaps in a
     * different LiveData instance.
     */
    var searchResults: LiveData<LoadResult<HelpmeSearchData>> = MutableLiveData()
     fun navigateFromContract(selectedContractId: String, userInput: String?) {
         viewModelScope.launch {
             searchResults = SessionManager.helpmeManager.searchByContract(selectedContractId, userInput)
         }
    }
    fun navigateFromItem(code: String) {
        viewModelScope.launch {
            searchResults = SessionManager.helpmeManager.searchByCode(code)
        }
    }

    fun doSearch(userInput: String) {
        viewModelScope.launch {
            searchResults = SessionManager.helpmeManager.searchByUserInput(userInput)
        }
    }

    /**
     * userInput defaults to null, so callers can search by context alone.
     */
    fun navigateFromContext(helpmeContext: HelpmeContext?, userInput: String? = null) {
        viewModelScope.launch {
            searchResults = SessionManager.helpmeManager.searchByContext(helpmeContext, userInput)
        }
    }

}
