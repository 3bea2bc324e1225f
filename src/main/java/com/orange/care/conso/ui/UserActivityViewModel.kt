package com.orange.care.conso.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.conso.model.useractivity.UserActivitiesResponse
import app.appointment.state.LoadResult
import kotlinx.coroutines.launch
import app.managers3.UserActivityManagers

class UserActivityViewModel : ViewModel() {
  var clientId: String? = null

  var userActivitiesData: LiveData<LoadResult<UserActivitiesResponse>> = MutableLiveData()
  var extraActivitiesData: LiveData<LoadResult<UserActivitiesResponse>> = MutableLiveData()
  fun loadUserActivities(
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
          .getUserActivity(equipmentType, category, sortCode, sortAsc, usage, period, startDate) as MutableLiveData<LoadResult<UserActivitiesResponse>>
      }
    }
  }

  /**
   * Unlike loadUserActivities, this path takes currentPage, and its result goes to
   * extraActivitiesData, leaving userActivitiesData as it was.
   */
  fun loadUserExtraActivities(equipmentType: String?, category: String?, sortCode: String?, sortAsc: Boolean?, usage: String?, period: String?, currentPage: Int?, startDate: String?) {
    clientId?.let { clientId ->
      viewModelScope.launch {
        extraActivitiesData = UserActivityManagers.getManager(clientId)
          .getExtraUserActivity(equipmentType, category, sortCode, sortAsc, usage, period, currentPage, startDate) as MutableLiveData<LoadResult<UserActivitiesResponse>>
      }
    }
  }
}
