/*
 * Forwards a per-contract report LiveData from SessionManager into one stable reports LiveData
 * that the screen observes. Each fetchReport swaps the watched source, so reports follows only the
 * latest fetch. consumptionId must be set first, because fetchReport does nothing while it is
 * null.
 */
package com.orange.care.consumptionreport.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import com.orange.care.consumptionreport.model.ConsumptionReport
import com.orange.care.core.business.SessionManager
import kotlinx.coroutines.launch

class ConsumptionReportViewModel : ViewModel() {

    var consumptionId: String? = null

    var reports = MutableLiveData<LoadResult<ConsumptionReport>>()

    private var source: LiveData<LoadResult<ConsumptionReport>>? = null

    /**
     * A single observer instance, so it can be detached from an old source by identity.
     */
    private val sourceObserver = Observer<LoadResult<ConsumptionReport>> { reports.value = it }

    fun fetchReport() {
        consumptionId?.let {
            viewModelScope.launch {
                // Values from the manager's LiveData are forwarded to reports, so observers
                // already attached to reports receive them.
                val liveData = SessionManager.getConsumptionReportManager(it)
                    .getConsumptionReport() as MutableLiveData<LoadResult<ConsumptionReport>>
                // Without this, values from an older source would keep overwriting reports.
                source?.removeObserver(sourceObserver)
                source = liveData
                // observeForever has no lifecycle, so the observer stays until it is removed here
                // on the next fetch or in onCleared.
                liveData.observeForever(sourceObserver)
            }
        }
    }

    override fun onCleared() {
        source?.removeObserver(sourceObserver)
        super.onCleared()
    }

}
