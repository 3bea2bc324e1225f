package com.orange.care.conso.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.conso.model.useractivity.UserActivitiesResponse
import com.orange.care.core.business.retrofit.utils.Resource
import kotlinx.coroutines.launch
import app.managers3.UserActivityManagers

class UserActivityViewModel : ViewModel() {
  var clientId: String? = null

  var userActivitiesData = MutableLiveData<Resource<UserActivitiesResponse>>()
  var extraActivitiesData = MutableLiveData<Resource<UserActivitiesResponse>>()

  fun getUserActivityVM(
    equipmentType: String?,
    category: String?,
    sortCode: String?,
    sortAsc: Boolean?,
    usage: String?,
    period: String?,
    startDate: String?
  ) {
    // Nothing happens while clientId is null, so set it before loading.
    clientId?.let { clientId ->
      viewModelScope.launch {
        // The field is reassigned inside a coroutine, so observers must attach after the launch
        // has run, and a cast to the wrong type throws.
        userActivitiesData = UserActivityManagers.getManager(clientId)
          .getUserActivity(equipmentType, category, sortCode, sortAsc, usage, period, startDate) as MutableLiveData<Resource<UserActivitiesResponse>>
      }
    }
  }

  /**
   * Unlike getUserActivityVM, this path takes currentPage, and its result goes to
   * extraActivitiesData, leaving userActivitiesData as it was.
   */
  fun getUserExtraActivityVM(equipmentType: String?, category: String?, sortCode: String?, sortAsc: Boolean?, usage: String?, period: String?, currentPage: Int?, startDate: String?) {
    clientId?.let { clientId ->
      viewModelScope.launch {
        extraActivitiesData = UserActivityManagers.getManager(clientId)
          .getExtraUserActivity(equipmentType, category, sortCode, sortAsc, usage, period, currentPage, startDate) as MutableLiveData<Resource<UserActivitiesResponse>>
      }
    }
  }
}
