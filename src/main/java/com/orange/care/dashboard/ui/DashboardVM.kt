/*
 * Keeps one dashboard LiveData per carousel position, so each contract on screen has its own load
 * state. loadDashboard picks the contract at that position and asks its session-scoped
 * DashboardManager for the LiveData, then stores it in the map. getRequest and getDashboard only
 * read that map, so they return null until a load for that position has run.
 */
package com.orange.care.dashboard.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import com.orange.care.core.business.SessionManager
import com.orange.care.dashboard.business.DashboardManager
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.portfolio.business.ContractsManager
import kotlinx.coroutines.launch

class DashboardVM : ViewModel() {
    /**
     * Keys are carousel positions; an entry is replaced, not updated, each time that position is
     * loaded again.
     */
    private var requests = HashMap<Int, MutableLiveData<LoadResult<Dashboard>>>()

    val contractsManager: ContractsManager
        get() = SessionManager.contractsManager

    fun getDashboard(position: Int): Dashboard? {
        // Returns data only when the current value is a Success; any other state or a missing
        // entry gives null.
        return (requests[position]?.value as? LoadResult.Success)?.data
    }

    fun getRequest(position: Int): MutableLiveData<LoadResult<Dashboard>>? {
        return requests[position]
    }

    fun getDashboardManager(position: Int): DashboardManager {
        val contract = contractsManager.getContracts()?.carrousel?.getOrNull(position)
        // Prefers contractId and falls back to memberId; an out-of-range position gives a null
        // contract.
        val mainKey = contract?.contractId ?: contract?.memberId.orEmpty()

        return SessionManager.getDashboardManager(mainKey)
    }

    fun loadDashboard(position: Int) {
        viewModelScope.launch {
            val dashboardManager = getDashboardManager(position)
            val contract = contractsManager.getContracts()?.carrousel?.getOrNull(position)

            // Stored inside the coroutine, so getRequest called right after loadDashboard may
            // still see the older entry or null.
            requests[position] = dashboardManager.getDashboard(contract) as MutableLiveData<LoadResult<Dashboard>>
        }
    }
}
