/*
 * Starts contract and portfolio requests on viewModelScope and exposes each outcome as a
 * LoadResult inside LiveData for the screen to observe. Each public method launches one coroutine
 * that calls a manager reached through SessionManager and stores what it returns. Delete, discount
 * and unlock results are set as values on fixed MutableLiveData objects. Contracts,
 * recommendations and the add-contract steps instead replace their whole LiveData field with the
 * object the manager returns.
 */
package com.orange.care.portfolio.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.core.business.SessionManager
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.model.DiscountRightsResponse
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import com.orange.care.portfolio.model.PortfolioContactInfos
import com.orange.care.portfolio.model.PortfolioDeleteResponse
import com.orange.care.portfolio.model.PortfolioUnlock
import com.orange.care.reco.model.DashboardReco
import kotlinx.coroutines.launch
import app.appointment.state.LoadResult

/** Holds the contracts list and the results of contract and portfolio requests. */
class ContractsVM : ViewModel() {
    /**
     * Replaced as a whole by loadContracts, so observe it only after that coroutine has stored the
     * manager's LiveData.
     */
    var contracts: LiveData<LoadResult<Contracts>> = MutableLiveData()
    /**
     * Stays the same object for the ViewModel's lifetime; unlockPortfolio only sets its value, so
     * observers may subscribe at any time.
     */
    val unlockResult: MutableLiveData<LoadResult<Void>> = MutableLiveData()
    val discountRights: MutableLiveData<LoadResult<ArrayList<DiscountRightsResponse>>>  = MutableLiveData()
    val portfolioDeleteResult: MutableLiveData<LoadResult<PortfolioDeleteResponse>> = MutableLiveData()
    var contractsReco: LiveData<LoadResult<List<DashboardReco>>> = MutableLiveData()

    /**
     * Shared by every add-contract step, from contact infos and credentials to OTP, holder choice,
     * id or reference, and each step replaces it with the manager's LiveData.
     */
    var addContractResult: LiveData<LoadResult<PortfolioAddContractResponse>> = MutableLiveData()

    /**
     * viewModelScope runs on the main thread, so setting value directly is allowed; the coroutine
     * is cancelled if the ViewModel is cleared first.
     */
    fun checkDiscount(contractId: String) {
        viewModelScope.launch {
            discountRights.value = SessionManager.getPortfolioDeleteManager(contractId).checkDiscount()
        }
    }

    /**
     * A later call overwrites the earlier deletion outcome held in portfolioDeleteResult.
     */
    fun deleteContract(contractId: String) {
        viewModelScope.launch {
            portfolioDeleteResult.value = SessionManager.getPortfolioDeleteManager(contractId).deleteContract()
        }
    }

    fun unlockPortfolio(portfolioUnlock: PortfolioUnlock) {
        viewModelScope.launch {
            unlockResult.value = SessionManager.portfolioManager.getUnlockPortfolio(portfolioUnlock)
        }
    }

    /**
     * If two add steps run at once, whichever coroutine finishes last decides what
     * addContractResult holds.
     */
    fun putContract(portfolioContactInfos: PortfolioContactInfos) {
        viewModelScope.launch {
            addContractResult = SessionManager.portfolioAddManager.putContactInfos(portfolioContactInfos)
        }
    }

    fun putContractWithCredential(credentials: String) {
        viewModelScope.launch {
            addContractResult = SessionManager.portfolioAddManager.putContractCredential(credentials)
        }
    }

    fun putOtp(otp: String) {
        viewModelScope.launch {
            addContractResult = SessionManager.portfolioAddManager.putOtp(otp)
        }
    }

    fun addContractOtpChoice(cid: String, otp: Boolean) {
        viewModelScope.launch {
            addContractResult = SessionManager.portfolioAddManager.sendOtpChoice(cid, otp)
        }
    }

    fun addContractWithIdAndCredential(cid: String, credentials: String) {
        viewModelScope.launch {
            addContractResult = SessionManager.portfolioAddManager.addContractById(cid, credentials)
        }
    }

    /**
     * Takes a contract reference instead of an id; otherwise it follows
     * addContractWithIdAndCredential.
     */
    fun addContractWithRef(cidRef: String, credentials: String) {
        viewModelScope.launch {
            addContractResult = SessionManager.portfolioAddManager.addContractByReference(cidRef, credentials)
        }
    }

    fun loadContracts() {
        viewModelScope.launch {
            contracts = SessionManager.contractsManager.loadContracts()
        }
    }

    /**
     * Like loadContracts, swaps contractsReco for the manager's LiveData instead of setting a
     * value.
     */
    fun loadContractsReco() {
        viewModelScope.launch {
            contractsReco = SessionManager.contractsRecoManager.getContractsReco()
        }
    }

    fun putIsUserHolder(isUserHolder: Boolean) {
        viewModelScope.launch {
            addContractResult = SessionManager.portfolioAddManager.putUserHolder(isUserHolder)
        }
    }

}
