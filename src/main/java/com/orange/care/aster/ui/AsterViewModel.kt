package com.orange.care.aster.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import app.aster.AsterManagerProvider
import com.orange.care.aster.model.Aster
import kotlinx.coroutines.launch

class AsterViewModel : ViewModel() {

    var asterId: String? = null

    fun fetchAster() {
        asterId?.let {
            viewModelScope.launch {
                // Replaces the field rather than posting into it, so observers attached to the
                // earlier instance never see this result.
                asterLiveData = AsterManagerProvider.getManager(it)?.fetchAster() as MutableLiveData<LoadResult<Aster>>
            }
        }
    }

    var asterLiveData: MutableLiveData<LoadResult<Aster>> = MutableLiveData()
}
