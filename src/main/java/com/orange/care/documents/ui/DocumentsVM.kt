/*
 * Holds two LiveData references, one for a document PDF and one for the documents list. Each fetch
 * launches a coroutine in viewModelScope that replaces the matching reference with whatever the
 * manager from the session manager returns.
 */
package com.orange.care.documents.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import com.orange.care.billpdf.model.CorePDF
import com.orange.care.documents.manager.DocumentPdfManager
import com.orange.care.documents.manager.DocumentsManager
import com.orange.care.documents.model.Documents
import documents2.DocumentsSessionManager
import kotlinx.coroutines.launch

/**
 * Exposes the documents list and document PDFs as live data.
 */
class DocumentsVM : ViewModel() {


    /**
     * A getter, so each access reads the session manager's current PDF manager.
     */
    private val pdfManager: DocumentPdfManager
        get() = DocumentsSessionManager.documentPdfManager

    var pdfLiveData: LiveData<LoadResult<CorePDF>> = MutableLiveData()
    fun fetchPdf(url: String) {
        viewModelScope.launch {
            // The field points to the new LiveData only after this coroutine has run; the launch
            // is cancelled if the ViewModel is cleared first.
            pdfLiveData = pdfManager.getPDF(url)
        }
    }

    private val documentsManager: DocumentsManager
        get() = DocumentsSessionManager.documentsManager


    /**
     * Starts as an empty MutableLiveData and is swapped for the manager's LiveData by
     * fetchDocuments.
     */
    var documentsLiveData: LiveData<LoadResult<Documents>> = MutableLiveData()
    fun fetchDocuments() {
        viewModelScope.launch {
            documentsLiveData = documentsManager.getDocuments()
        }
    }

}
