/*
 * Holds the synonym lookup result for the globetrotter screens; fetchSynonyms asks the
 * globetrotter manager for a type and alias inside viewModelScope, so the launched coroutine is
 * cancelled when the view model is cleared.
 */
package com.orange.care.o2.ui.o2.globetrotter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import app.managers.O2ManagerRegistry
import com.orange.care.o2.model.o2.globetrotter.O2SynonymResult
import kotlinx.coroutines.launch

class O2GlobeTrotterVM : ViewModel() {
    var synonyms: LiveData<LoadResult<O2SynonymResult>> = MutableLiveData()

    fun fetchSynonyms(type: String, alias: String) {
        viewModelScope.launch {
            synonyms = O2ManagerRegistry.getGlobeTrotterManager().getSynonymResult(type, alias)
        }
    }

}
