/*
 * Keeps the latest load result for the current asterId in one long-lived MutableLiveData that the
 * screen can observe. fetchAster asks the manager for the id's LiveData, moves the
 * forever-observer onto that source and copies each value into asterLiveData. onCleared detaches
 * the observer when the ViewModel is cleared.
 */
package com.orange.care.aster.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import app.aster.AsterManagerProvider
import com.orange.care.aster.model.Aster
import kotlinx.coroutines.launch

class AsterViewModel : ViewModel() {

    var asterId: String? = null

    /**
     * Does nothing until asterId is set; an unknown manager or a non-matching result type also
     * leaves the current source in place.
     */
    fun fetchAster() {
        asterId?.let {
            viewModelScope.launch {
                // Forwards the manager's results into the existing field, so observers attached
                // to it see this result.
                val source = AsterManagerProvider.getManager(it)?.fetchAster() as? LiveData<LoadResult<Aster>> ?: return@launch
                asterSource?.removeObserver(asterObserver)
                asterSource = source
                source.observeForever(asterObserver)
            }
        }
    }

    var asterLiveData: MutableLiveData<LoadResult<Aster>> = MutableLiveData()

    private var asterSource: LiveData<LoadResult<Aster>>? = null

    /**
     * Attached with observeForever, so it stays registered until it is explicitly removed.
     */
    private val asterObserver = Observer<LoadResult<Aster>> { asterLiveData.value = it }

    override fun onCleared() {
        asterSource?.removeObserver(asterObserver)
        super.onCleared()
    }
}
