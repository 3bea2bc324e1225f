/*
 * Holds the appointment screen's state: bindIntent copies launch extras into properties, checkSlot
 * sends one appointment intent to the shared AppointmentManager and publishes the outcome in
 * slotResult, and getAppointments replaces appointmentsData with the manager's LiveData. Both
 * calls run in viewModelScope and are cancelled when the view model is cleared. The manager is
 * read from AppointmentModule on each access, so the activity and this class use one instance.
 */
package com.orange.care.account.ui.appointment.appointmentsview

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.navigation.AppointmentModule
import app.appointment.state.LoadResult
import com.orange.care.account.business.appointment.AppointmentManager
import com.orange.care.rdv.model.appointment.AppointmentCategory
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentType
import com.orange.care.rdv.model.appointment.PostAppointmentIntent
import kotlinx.coroutines.launch

class AppointmentsViewVM: ViewModel() {
    val appointmentManager: AppointmentManager
        get() = AppointmentModule.appointmentManager

    /**
     * Reassigned as a whole by getAppointments, not filled through setValue.
     */
    var appointmentsData : MutableLiveData<LoadResult<List<AppointmentGetResponse>>> = MutableLiveData()

    var productClassification : String? = null
        private set
    var natureAppointmentType : String? = null
        private set
    var keyNameExternalId : String? = null
    var keyValueExternalId : String? = null
    var contractId : String? = null
    var categoryId : String? = null
        private set
    var onboarding : Boolean = true
        private set
    var from : String? = null
        private set
    var callerTag : String? = null
    var rawUrl : String? = null
        private set



    var slotResult : MutableLiveData<LoadResult<List<AppointmentGetResponse>>> = MutableLiveData()
        private set


    fun bindIntent(intent: Intent) {
        productClassification  = intent.getStringExtra("PRODUCT_CLASSIFICATION")
        natureAppointmentType  = intent.getStringExtra("NATURE_APPOINTMENT_TYPE")
        keyNameExternalId  = intent.getStringExtra("KEY_NAME_EXTERNAL_ID")
        keyValueExternalId  = intent.getStringExtra("KEY_VALUE_EXTERNAL_ID")
        contractId  = intent.getStringExtra("CONTRACT_ID")
        categoryId  = intent.getStringExtra("CATEGORY_ID")
        // parseBoolean gives true only for "true" in any case; a missing extra, as from newIntent,
        // yields false.
        onboarding  = java.lang.Boolean.parseBoolean(intent.getStringExtra("ONBOARDING"))
        from = intent.getStringExtra("FROM")
        callerTag  = intent.getStringExtra("CALLER_TAG")
        rawUrl  = intent.getStringExtra("RAW_URL")
        // Raises the fragment's fetch flag each time an Intent is bound.
        AppointmentsViewFragment.updateFetchFlag(true)
    }

    fun checkSlot(natureAppointmentType: String?, keyNameExternalId: String?, keyValueExternalId: String?,
                  categoryId: Int?, contractId: String?) {

        val relatedExternalIds: List<AppointmentGetResponse.RelatedExternalIds>

        // Only ND_SUPPORT keeps its own external id; any other case is matched by contract id
        if (!keyNameExternalId.isNullOrEmpty() && keyNameExternalId == "ND_SUPPORT") {
            // Example: ("ND_SUPPORT", "42") is sent as given, while ("OTHER", "42") with
            // contractId "C1" becomes ("CID", "C1").
            relatedExternalIds = listOf(AppointmentGetResponse.RelatedExternalIds(keyNameExternalId, keyValueExternalId))
        } else {
            relatedExternalIds = listOf(AppointmentGetResponse.RelatedExternalIds("CID", contractId))
        }

        // Set before the coroutine starts, so observers see Loading ahead of the result.
        slotResult.value = LoadResult.Loading
        viewModelScope.launch {
            slotResult.value = appointmentManager.checkAppointmentIntent(listOf(PostAppointmentIntent(AppointmentType(AppointmentNatureType.fromString(natureAppointmentType), AppointmentCategory(categoryId)), relatedExternalIds)))
        }
    }

    fun getAppointments() {
        viewModelScope.launch {
            // The cast checks only that the object is a MutableLiveData, since its type arguments
            // are erased.
            appointmentsData = appointmentManager.getAppointments() as MutableLiveData<LoadResult<List<AppointmentGetResponse>>>
        }
    }







}
