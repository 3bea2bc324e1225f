/*
 * Posts a new status for an action through the equipment manager looked up by customer id and user
 * code, and exposes the manager's load result as LiveData. Both ids must be set before
 * setActionStatus is called, or the call does nothing.
 */
package com.orange.care.equipment.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import app.res.ids.EquipmentManagerRegistry
import com.orange.care.equipment.model.ActionStatus
import kotlinx.coroutines.launch

class ActionStatusViewModel : ViewModel() {
    var customerId: String? = null
    var userCode: String? = null

    var actionStatus : MutableLiveData<LoadResult<ActionStatus>> = MutableLiveData()

    fun setActionStatus(actionId: String, status: ActionStatus.StatusEnum) {
        // Reading the mutable properties into locals lets the null check hold inside the
        // coroutine.
        val cid = customerId
        val ucode = userCode
        if (cid != null && ucode != null) {
            viewModelScope.launch {
                // The property is replaced with the LiveData the manager returns, so an observer
                // attached before this assignment stays on the earlier instance.
                actionStatus = EquipmentManagerRegistry.getManager(cid, ucode)?.postStatusLD(ucode, actionId, status) as MutableLiveData<LoadResult<ActionStatus>>
            }
        }
    }
}
