/*
 * Loads the session's family, with or without roles, and exposes the outcome as LiveData of
 * LoadResult.
 */
package com.orange.care.shop.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import com.orange.care.core.business.SessionManager
import com.orange.care.family.business.FamilyManager
import com.orange.care.family.model.Family
import kotlinx.coroutines.launch

class FamilyVM : ViewModel() {

	fun getFamilyManager(): FamilyManager {
		return SessionManager.familyManager
	}

	var familyResult: LiveData<LoadResult<Family>> = MutableLiveData()
	/**
	 * Runs in viewModelScope, so it ends with the ViewModel. familyResult is reassigned to the
	 * manager's LiveData rather than updated in place.
	 */
	fun loadFamily(withRoles: Boolean) {
		viewModelScope.launch {
			familyResult = getFamilyManager().getFamily(withRoles = withRoles)
		}
	}
}
