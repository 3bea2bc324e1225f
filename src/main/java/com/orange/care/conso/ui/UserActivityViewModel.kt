/*
 * Fetches a client's user activities in two streams, a main list and a paged extra list. Each
 * stream is republished through its own private MediatorLiveData and exposed as a LiveData field.
 * Each load asks the manager for a fresh LiveData on the main-thread viewModelScope, unplugs the
 * stream's previous source and plugs in the new one, so only the latest request feeds the stream.
 * Nothing runs while clientId is null.
 */
package com.orange.care.conso.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.conso.model.useractivity.UserActivitiesResponse
import app.appointment.state.LoadResult
import kotlinx.coroutines.launch
import app.managers3.UserActivityManagers

class UserActivityViewModel : ViewModel() {
  var clientId: String? = null

  /**
   * The mediators stay fixed for the ViewModel's life. Each Current field holds whichever manager
   * LiveData its mediator is following, and is null before the first load.
   */
  private val userActivitiesSource = MediatorLiveData<LoadResult<UserActivitiesResponse>>()
  private var userActivitiesCurrent: LiveData<LoadResult<UserActivitiesResponse>>? = null
  private val extraActivitiesSource = MediatorLiveData<LoadResult<UserActivitiesResponse>>()
  private var extraActivitiesCurrent: LiveData<LoadResult<UserActivitiesResponse>>? = null

  /**
   * Reassigning these vars detaches observers from the mediators, which keep receiving results
   * that nobody then sees.
   */
  var userActivitiesData: LiveData<LoadResult<UserActivitiesResponse>> = userActivitiesSource
  var extraActivitiesData: LiveData<LoadResult<UserActivitiesResponse>> = extraActivitiesSource
  fun loadUserActivities(
    equipmentType: String?,
    category: String?,
    sortCode: String?,
    sortAsc: Boolean?,
    usage: String?,
    period: String?,
    startDate: String?
  ) {
    clientId?.let { clientId ->
      viewModelScope.launch {
        // The result is forwarded into userActivitiesData, so observers may attach before the
        // call, and a cast to the wrong type throws.
        val source = UserActivityManagers.getManager(clientId)
          .getUserActivity(equipmentType, category, sortCode, sortAsc, usage, period, startDate) as LiveData<LoadResult<UserActivitiesResponse>>
        // addSource must run on the main thread, which the main-dispatched viewModelScope
        // provides. Removing the old source first keeps a slower, earlier request from overwriting
        // the newer result.
        userActivitiesCurrent?.let { userActivitiesSource.removeSource(it) }
        userActivitiesCurrent = source
        userActivitiesSource.addSource(source) { userActivitiesSource.value = it }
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
        val source = UserActivityManagers.getManager(clientId)
          .getExtraUserActivity(equipmentType, category, sortCode, sortAsc, usage, period, currentPage, startDate) as LiveData<LoadResult<UserActivitiesResponse>>
        extraActivitiesCurrent?.let { extraActivitiesSource.removeSource(it) }
        extraActivitiesCurrent = source
        extraActivitiesSource.addSource(source) { extraActivitiesSource.value = it }
      }
    }
  }
}
