/*
 * Reads the WifiZen state for a user and posts whether the user is satisfied with it, both through
 * the equipment manager looked up by customer id and user code. Each call stores the manager's
 * returned LiveData in its own property, wifiZen or satisfiedStatus. Both calls do nothing while
 * either id is null.
 */
package com.orange.care.equipment.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import app.res.ids.EquipmentManagerRegistry
import com.orange.care.equipment.model.wifizen.WifiZen
import kotlinx.coroutines.launch

class WifiZenViewModel : ViewModel() {
    var customerId: String? = null
    var userCode: String? = null

    var wifiZen: MutableLiveData<LoadResult<WifiZen>> = MutableLiveData()
    /**
     * Void makes the load result carry only the request's state, with no payload.
     */
    var satisfiedStatus: MutableLiveData<LoadResult<Void>> = MutableLiveData()

    fun getWifiZen() {
        val cid = customerId
        val ucode = userCode
        if (cid != null && ucode != null) {
            viewModelScope.launch {
                // Here the registry must return a manager for these ids; if it returns null, the
                // !! throws a NullPointerException inside the coroutine.
                wifiZen = EquipmentManagerRegistry.getManager(cid, ucode)!!.getWifiZenLD(ucode) as MutableLiveData<LoadResult<WifiZen>>
            }
        }
    }

    fun postSatisfied(satisfied: Boolean) {
        val cid = customerId
        val ucode = userCode
        if (cid != null && ucode != null) {
            viewModelScope.launch {
                // The satisfied flag is passed to the manager unchanged, and the returned LiveData
                // replaces satisfiedStatus.
                satisfiedStatus = EquipmentManagerRegistry.getManager(cid, ucode)!!.postWifiZenLD(ucode, satisfied) as MutableLiveData<LoadResult<Void>>
            }
        }
    }
}
