/*
 * Backs the SIM unlock flow. It holds the contract, the usage code and the form inputs as
 * LiveData, and builds a manager from the current values on each call. unlock posts Loading and
 * then the suspending result. loadMail wires the manager's mail LiveData into mailResult, which
 * stays one object, so observers attached once keep getting updates.
 */
package com.orange.care.equipment.ui.simunlock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.equipment.manager.SimUnlockManager
import com.orange.care.equipment.model.SimUnlockMailResponse
import com.orange.care.equipment.model.SimUnlockRequestBody
import com.orange.care.equipment.model.SimUnlockResponse
import app.res.ids.SimUnlockManagerRegistry
import kotlinx.coroutines.launch
import app.appointment.state.LoadResult

class SimUnlockVM : ViewModel() {
    val contractId = MutableLiveData<String?>()
    val usageCode = MutableLiveData<String?>()
    val emailInput = MutableLiveData<String>()
    val imeiInput = MutableLiveData<String>()
    val serialInput = MutableLiveData<String>()

    var unlockResult: MutableLiveData<LoadResult<SimUnlockResponse>> =
        MutableLiveData<LoadResult<SimUnlockResponse>>()
    var mailResult: MediatorLiveData<LoadResult<SimUnlockMailResponse>> =
        MediatorLiveData<LoadResult<SimUnlockMailResponse>>()
    private var mailSource: LiveData<LoadResult<SimUnlockMailResponse>>? = null

    /**
     * Reads contractId and usageCode at call time, so values set later apply to the next unlock or
     * loadMail. A null usage code falls back to "31001".
     */
    fun createManager(): SimUnlockManager {
        return SimUnlockManagerRegistry.getManager(
            contractId.value,
            usageCode.value ?: "31001"
        )
    }

    fun unlock(simUnlockRequestBody: SimUnlockRequestBody) {
        unlockResult.value = LoadResult.Loading
        viewModelScope.launch {
            unlockResult.value = createManager().unlock(simUnlockRequestBody)
        }
    }

    fun loadMail() {
        // The manager's LiveData feeds the existing mailResult, so current observers are notified.
        // The manager hands back the same LiveData until a reload, and that one feeds it already.
        val source = createManager().loadSimUnlockMail()
        // This is a reference check. Adding the same source again with a new lambda would make
        // MediatorLiveData throw IllegalArgumentException.
        if (source !== mailSource) {
            mailSource?.let { mailResult.removeSource(it) }
            mailSource = source
            mailResult.addSource(source) { mailResult.value = it }
        }
    }
}
