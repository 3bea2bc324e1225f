/*
 * Exposes the session dashboard's load result as LiveData, fetched on request within the
 * ViewModel's coroutine scope.
 */
package com.orange.care.portfolio.ui.add

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import com.orange.care.core.business.SessionManager
import com.orange.care.dashboard.model.Dashboard
import kotlinx.coroutines.launch

class ContactInfosVM : ViewModel() {

    /**
     * This is an empty placeholder until loadDashboard replaces it.
     */
    var dashboard = MutableLiveData<LoadResult<Dashboard>>()

    fun loadDashboard() {
        viewModelScope.launch {
            // The cast requires getDashboard to return a MutableLiveData. The field then points at
            // that object, so observers must subscribe after this assignment.
            dashboard = SessionManager.dashboardManager.getDashboard() as MutableLiveData<LoadResult<Dashboard>>
        }
    }
}
