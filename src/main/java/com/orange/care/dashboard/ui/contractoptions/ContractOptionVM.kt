/*
 * Exposes the session dashboard's load state for the contract-options screen.
 */
package com.orange.care.dashboard.ui.contractoptions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import com.orange.care.core.business.SessionManager
import com.orange.care.dashboard.model.Dashboard
import kotlinx.coroutines.launch

class ContractOptionVM: ViewModel() {

  fun loadDashboard() {
    viewModelScope.launch {
      // Replaces the dashboard object instead of posting into it, so observers must read dashboard
      // after this assignment runs.
      dashboard = SessionManager.dashboardManager.getDashboard() as MutableLiveData<LoadResult<Dashboard>>
    }
  }

  var dashboard = MutableLiveData<LoadResult<Dashboard>>()

}
