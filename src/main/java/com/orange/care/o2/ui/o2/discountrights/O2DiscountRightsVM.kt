/*
 * Holds a contract id and two LiveData holders for a discount-rights screen, and fills them by
 * asking the discount-rights manager registered for that contract. contractId must be set before
 * either load method is called; while it is null, both loads do nothing. Each load runs in
 * viewModelScope and replaces the backing MutableLiveData with the one the manager returns. The
 * public getters read the backing field on each access, so they return whichever instance was last
 * assigned.
 */
package com.orange.care.o2.ui.o2.discountrights

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.managers.DiscountRightsRegistry
import app.managers.O2ManagerRegistry
import com.orange.care.core.business.SessionManager
import app.appointment.state.LoadResult
import com.orange.care.o2.model.o2.DiscountRightResponse
import com.orange.care.o2.model.o2.O2ResponseBeneficiarySponsor
import com.orange.care.portfolio.model.ContractItem
import kotlinx.coroutines.launch

class O2DiscountRightsVM : ViewModel() {

    var contractId: String? = null
    var discountRightsData = MutableLiveData<LoadResult<DiscountRightResponse>>()
    val discountRightsLiveData: LiveData<LoadResult<DiscountRightResponse>>
        get() = discountRightsData

    var beneficiarySponsorData = MutableLiveData<LoadResult<O2ResponseBeneficiarySponsor>>()
    val beneficiarySponsorLiveData: LiveData<LoadResult<O2ResponseBeneficiarySponsor>>
        get() = beneficiarySponsorData

    /**
     * This is looked up again on every read, so it follows later changes to contractId.
     */
    val contract: ContractItem?
        get() = SessionManager.contractsManager.getContractItem(contractId)

    fun loadBeneficiarySponsor() {
        contractId?.let { cid ->
            // Sponsor data is only loaded when the first installed discount is an FMR one
            if (O2ManagerRegistry.getOfferManager(cid)?.offer?.installedDiscounts?.getOrNull(0)?.isFmr == true) {
                // A null offer manager, offer or discount list, an empty list, or an isFmr that is
                // false or null all skip the load.
                viewModelScope.launch {
                    val manager = DiscountRightsRegistry.getManager(cid)
                    beneficiarySponsorData = manager?.loadAvantagesSponsor() as MutableLiveData<LoadResult<O2ResponseBeneficiarySponsor>>
                }
            }
        }
    }

    fun loadDiscountRights() {
        viewModelScope.launch {
            contractId?.let {
                val manager = DiscountRightsRegistry.getManager(it)
                discountRightsData = manager?.loadDiscountRights() as MutableLiveData<LoadResult<DiscountRightResponse>>
            }
        }
    }

}
