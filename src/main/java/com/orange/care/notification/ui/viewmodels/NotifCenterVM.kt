/*
 * Exposes notification-center data and contact-recommendation data as LiveData wrapped in
 * LoadResult. Each fetch launches a coroutine in viewModelScope, which is cancelled when the
 * ViewModel is cleared, and asks the manager returned by NotifCenterModule for the data.
 */
package com.orange.care.notification.ui.viewmodels

import notification.NotifCenterModule
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.account.model.CheckInformationsContact
import com.orange.care.notification.business.NotifCenterManager
import com.orange.care.notification.model.NotifCenterResponse
import kotlinx.coroutines.launch
import app.appointment.state.LoadResult

class NotifCenterVM : ViewModel() {
    var notifCenterResult: LiveData<LoadResult<NotifCenterResponse>> = MutableLiveData<LoadResult<NotifCenterResponse>>()
    var checkInformationContact: LiveData<LoadResult<CheckInformationsContact>> = MutableLiveData<LoadResult<CheckInformationsContact>>()

    /**
     * The manager is looked up again on every call rather than being held in a field.
     */
    fun getNotifCenterManager(): NotifCenterManager = NotifCenterModule.getManager()

    fun fetchNotifCenter() {
        viewModelScope.launch {
            // The property is reassigned to the LiveData the manager returns, so any code still
            // holding the earlier reference keeps the initial empty instance.
            notifCenterResult = getNotifCenterManager().getNotifications()
        }
    }

    fun fetchContactInformation() {
        viewModelScope.launch {
            checkInformationContact = getNotifCenterManager().getContactReco()
        }
    }
}
