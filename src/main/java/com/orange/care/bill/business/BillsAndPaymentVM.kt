/*
 * Holds bills-and-payment data and historic bills as LiveData of LoadResult, fetched in
 * viewModelScope through the bills-and-payment manager that SessionManager returns for sessionId.
 * Set sessionId before either fetch: while it is null, each call returns without fetching.
 */
package com.orange.care.bill.business

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import com.orange.care.bill.model.OldBillsResponse
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.core.business.SessionManager
import kotlinx.coroutines.launch

class BillsAndPaymentVM (): ViewModel() {

    var sessionId: String? = null
    var billsAndPayment = MutableLiveData<LoadResult<BillsAndPayment>>()
    
    var oldBills = MutableLiveData<LoadResult<OldBillsResponse>>()

    fun getHistoricBills(queryUrl: String) {
        viewModelScope.launch {
            val sessionId = sessionId ?: return@launch
            // Replaces the oldBills property instead of updating its value, so observers must read
            // the property again after this coroutine runs. The cast requires the manager's result
            // to be a MutableLiveData.
            oldBills = SessionManager.getBillsAndPaymentManager(sessionId).fetchHistoricBills(queryUrl) as MutableLiveData<LoadResult<OldBillsResponse>>
        }
    }

    fun getGetBillsAndPayment(withDetail: Boolean? = null) {
        viewModelScope.launch {
            val sessionId = sessionId ?: return@launch
            billsAndPayment= SessionManager.getBillsAndPaymentManager(sessionId).fetchBillsAndPayment(withDetail) as MutableLiveData<LoadResult<BillsAndPayment>>
            
        }
    }
}
