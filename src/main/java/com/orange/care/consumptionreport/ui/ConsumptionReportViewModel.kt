package com.orange.care.consumptionreport.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import com.orange.care.consumptionreport.model.ConsumptionReport
import com.orange.care.core.business.SessionManager
import kotlinx.coroutines.launch

class ConsumptionReportViewModel : ViewModel() {

    var consumptionId: String? = null

    var reports = MutableLiveData<LoadResult<ConsumptionReport>>()

    fun fetchReport() {
        // Nothing is fetched until consumptionId is set.
        consumptionId?.let {
            viewModelScope.launch {
                // This replaces the LiveData object instead of posting a value, so observers
                // already attached to the old instance receive nothing.
                reports = SessionManager.getConsumptionReportManager(it)
                    .getConsumptionReport() as MutableLiveData<LoadResult<ConsumptionReport>>
            }
        }
    }

}
