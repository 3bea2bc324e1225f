/*
 * Deletes a discount right through DiscountRightsManager and publishes the request state as
 * LiveData. The nested factory lets ViewModelProvider build this view model with the manager
 * injected.
 */
package com.orange.care.o2.ui.o2.discountremove

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import com.orange.care.o2.business.DiscountRightsManager
import kotlinx.coroutines.launch

class O2DiscountRemoveVM(private val manager: DiscountRightsManager) : ViewModel() {

    fun postDiscountRightsDelete(cid: String?, action: String?, discountRightCode: String, beneficiaryId: String) {
        // Set synchronously before the coroutine starts, so observers see the loading state even
        // while the manager call suspends.
        result.value = LoadResult.Loading
        viewModelScope.launch {
            val res = manager.postDiscountRightsDelete(cid, action, discountRightCode, beneficiaryId)
            // viewModelScope runs on the main dispatcher, so assigning value here is allowed, and
            // the job is cancelled when the view model is cleared.
            result.value = res
        }
    }

    var result = MutableLiveData<LoadResult<Void>>()
        private set


    class DiscountRemoveVMFactory(private val manager: DiscountRightsManager)
        : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(O2DiscountRemoveVM::class.java)) {
                return O2DiscountRemoveVM(manager) as T
            } else {
                throw IllegalArgumentException("unknown model class $modelClass")
            }
        }
    }
}
