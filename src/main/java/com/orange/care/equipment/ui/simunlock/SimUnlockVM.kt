package com.orange.care.equipment.ui.simunlock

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
    var mailResult: MutableLiveData<LoadResult<SimUnlockMailResponse>> =
        MutableLiveData<LoadResult<SimUnlockMailResponse>>()

    fun createManager(): SimUnlockManager {
        // A null usageCode falls back to "31001", the same default the activities put in their
        // intents; contractId.value is passed even when null.
        return SimUnlockManagerRegistry.getManager(
            contractId.value,
            usageCode.value ?: "31001"
        )
    }

    fun unlock(simUnlockRequestBody: SimUnlockRequestBody) {
        // Loading is published before the launch so the UI can react at once.
        unlockResult.value = LoadResult.Loading
        viewModelScope.launch {
            unlockResult.value = createManager().unlock(simUnlockRequestBody)
        }
    }

    fun loadMail() {
        viewModelScope.launch {
            // Swaps the mailResult instance instead of setting its value, so observers of the old
            // LiveData are not notified.
            mailResult =
                createManager().loadSimUnlockMail() as MutableLiveData<LoadResult<SimUnlockMailResponse>>
        }
    }
}
