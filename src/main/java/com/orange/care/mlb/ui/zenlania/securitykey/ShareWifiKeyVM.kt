/*
 * Keeps the Wi-Fi key screen's state across fragment view recreation: the selected contract, the
 * homelan manager resolved from it, the last parameters shown, and the LiveData the fragment
 * observes. loadContract must run before fetchWifiParameters, which needs the manager and contract
 * number that loadContract sets.
 */
package com.orange.care.mlb.ui.zenlania.securitykey

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.care.core.business.SessionManager
import com.orange.care.mlb.business.HomelanManager
import com.orange.care.mlb.model.WifiParameters
import kotlinx.coroutines.launch
import app.managers2.HomelanManagerRegistry
import app.appointment.state.LoadResult

class ShareWifiKeyVM : ViewModel() {
    /**
     * Written by the fragment when it accepts a non-empty set. hasNoParameters and applyParameters
     * compare against it.
     */
    var parameters: WifiParameters? = null
    var loading = false
    var standardCount = 0
    var cid: String? = null
        private set
    var contractNumber: String? = null
        private set
    var homelanManager: HomelanManager? = null
        private set
    var ssidFilter: String? = null
    var securityKeyFilter: String? = null
    var frequencyFilter: String? = null

    /**
     * This is a var because fetchWifiParameters replaces it with the LiveData returned by the
     * manager.
     */
    var wifiParametersData: MutableLiveData<LoadResult<WifiParameters>> = MutableLiveData()

    /**
     * cid is always updated, but when no external id is found the manager and contract number keep
     * their earlier values.
     */
    fun loadContract(mCid: String) {
        this.cid = mCid
        SessionManager.getContractsManager().getMlbExternalId(cid)
            ?.let {
                homelanManager = HomelanManagerRegistry.getHomelanManager(it)
                contractNumber = it
            }
    }

    /**
     * The coroutine does nothing without a manager. loading becomes true only when a contract
     * number is present.
     */
    fun fetchWifiParameters() {
        viewModelScope.launch {
            homelanManager?.let { manager ->
                wifiParametersData =
                    contractNumber?.let { contractNumber ->
                        loading = true
                        manager.getWifiParameters(contractNumber)
                    } as MutableLiveData<LoadResult<WifiParameters>>
            }
        }
    }

    // Parameters must be (re)loaded when the manager asks for it or nothing is cached yet.
    fun hasNoParameters() =
        homelanManager?.let { it.shouldReload || it.wifiParametersStale } == true ||
            (homelanManager?.wifiParameters == null || parameters == null)
}
