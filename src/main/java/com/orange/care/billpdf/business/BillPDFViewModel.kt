/*
 * Loads bill PDFs in the background. Each request launches a coroutine that asks the session's PDF
 * manager and posts the result to its own LiveData, one for current bills and one for old bills.
 */
package com.orange.care.billpdf.business

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.appointment.state.LoadResult

import com.orange.care.bill.model.OldBill
import com.orange.care.bill.model.PDFInfo
import com.orange.care.billpdf.model.CorePDF
import com.orange.care.core.business.SessionManager

import kotlinx.coroutines.launch

/**
 * View model used to load the PDFs of current and old bills
 *
 */
class BillPDFViewModel : ViewModel() {

    /**
     * The manager is looked up again on every access, so each request uses the one the session
     * holds at that moment.
     */
    private val billPdfManager: BillPdfManager
        get() = SessionManager.getBillPdfManager()

    val billPdfResult = MutableLiveData<LoadResult<CorePDF>>()


    val oldBillPdfResult = MutableLiveData<LoadResult<CorePDF>>()


    fun requestBillPdf(bill: PDFInfo,contractId:String) {
        // The coroutine runs in viewModelScope, so a pending load is cancelled when the view model
        // is cleared.
        viewModelScope.launch {
                billPdfResult.value = billPdfManager.getBillPDF(bill,contractId)
        }
    }

    fun requestOldBillPdf(oldBill: OldBill, contractId: String) {
        viewModelScope.launch {
            oldBillPdfResult.value = billPdfManager.getHistoricPDF(oldBill, contractId)
        }
    }


}
