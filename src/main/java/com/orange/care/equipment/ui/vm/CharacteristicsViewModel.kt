/*
 * Loads the equipment characteristics for a user from the equipment manager looked up by customer
 * id and user code, and exposes the manager's load result as LiveData. Both ids must be set before
 * getCharacteristics is called, or nothing is loaded.
 */
package com.orange.care.equipment.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import app.res.ids.EquipmentManagerRegistry
import com.orange.care.equipment.model.Characteristics
import kotlinx.coroutines.launch

class CharacteristicsViewModel : ViewModel() {
    var customerId: String? = null
    var userCode: String? = null

    var characteristics : MutableLiveData<LoadResult<Characteristics>> = MutableLiveData()

    fun getCharacteristics() {
        val cid = customerId
        val ucode = userCode
        if (cid != null && ucode != null) {
            viewModelScope.launch {
                // The user code is used twice: once to select the manager and again as the request
                // argument.
                characteristics = EquipmentManagerRegistry.getManager(cid, ucode)?.getEquipmentCharacteristicsLD(ucode) as MutableLiveData<LoadResult<Characteristics>>
            }
        }
    }
}
