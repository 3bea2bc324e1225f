/*
 * Fetches a user's equipment from the equipment manager looked up by customer id and user code,
 * and exposes the result as LiveData. If either id is null when getEquipment runs, no request is
 * made and the property keeps its current value.
 */
package com.orange.care.equipment.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import app.res.ids.EquipmentManagerRegistry
import com.orange.care.equipment.model.Equipment
import kotlinx.coroutines.launch

class EquipmentViewModel : ViewModel() {
    var customerId: String? = null
    var userCode: String? = null

    var loaded = false
    var equipment : MutableLiveData<LoadResult<Equipment>> = MutableLiveData()

    fun getEquipment() {
        val cid = customerId
        val ucode = userCode
        if (cid != null && ucode != null) {
            viewModelScope.launch {
                // Observers must read the property after this assignment, because the assignment
                // swaps in the manager's LiveData object.
                equipment = EquipmentManagerRegistry.getManager(cid, ucode)?.getEquipmentLD(ucode) as MutableLiveData<LoadResult<Equipment>>
            }
        }
    }
}
