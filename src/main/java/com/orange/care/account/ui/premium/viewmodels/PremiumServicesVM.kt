package com.orange.care.account.ui.premium.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.rdv.business.IdentificationManager
import com.orange.care.rdv.model.identification.IdentificationResponse
import app.identification.IdentificationManagerHolder
import kotlinx.coroutines.launch
import app.appointment.state.LoadResult

class PremiumServicesVM : ViewModel(){
    var identificationLiveData: LiveData<LoadResult<IdentificationResponse>> = MutableLiveData()
    /**
     * Looked up on every access, so it follows whatever instance the holder currently provides.
     */
    private val identificationManager: IdentificationManager
        get() = IdentificationManagerHolder.getManager()

    fun getIdentification() {
        viewModelScope.launch {
            // Replaces the field with the manager's LiveData instead of posting to it, so
            // observers attached before this call keep watching the earlier, unfed instance.
            identificationLiveData = identificationManager.getIdentification()
        }
    }
}
