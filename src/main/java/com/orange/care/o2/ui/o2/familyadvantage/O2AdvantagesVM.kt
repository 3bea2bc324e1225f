/*
 * Holds the contract id and the LiveData of load states that the fragment observes. loadAdvantages
 * does nothing without a contract id. Otherwise, in viewModelScope, it fetches that contract's
 * offer manager and replaces advantagesLiveData with the manager's LiveData.
 */
package com.orange.care.o2.ui.o2.familyadvantage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import app.managers.O2ManagerRegistry
import com.orange.care.o2.model.o2.O2ResponseAdvantage
import kotlinx.coroutines.launch

class O2AdvantagesVM : ViewModel() {
    var contractId: String? = null

    /**
     * Starts empty and emits nothing until loadAdvantages replaces it.
     */
    var advantagesLiveData: MutableLiveData<LoadResult<O2ResponseAdvantage>>  = MutableLiveData( )

    fun loadAdvantages() {
        contractId?.run {
            viewModelScope.launch {
                val offerManager = O2ManagerRegistry.getOfferManager(this@run)
                advantagesLiveData = offerManager?.getAdvantagesLiveData() as  MutableLiveData<LoadResult<O2ResponseAdvantage>>
            }
        }
    }
}
