/*
 * Exposes the home-network box's schedule, Wi-Fi, standby, energy consumption and service status
 * to the UI as LiveData. Each public method launches a coroutine in viewModelScope and calls the
 * HomelanManager resolved for the current contract. It then posts the LoadResult into the field
 * paired with that method, so callers observe that field. Turning Wi-Fi off while the phone is on
 * that Wi-Fi starts a polling loop that waits for the box to be reachable again. Service status
 * goes through a single mediator, so the observed LiveData stays the same across refreshes.
 */
package com.orange.care.mlb.model.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import app.managers2.HomelanManagerRegistry
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.NoInternetConnectionException
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.mlb.business.HomelanManager
import com.orange.care.mlb.model.CapabilitiesValue
import com.orange.care.mlb.model.EnergyConsumption
import com.orange.care.mlb.model.ScheduleValue
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.StandbyValue
import com.orange.care.mlb.model.WifiState
import com.orange.care.mlb.ui.zenlania.wanko.WanKoUtils
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomelanVM : ViewModel() {

    /**
     * Contract id used to pick the manager; when null, the session's selected contract is used
     * instead.
     */
    var cid: String? = null

    /**
     * Each of these fields holds the latest result of the method with the same name and stays null
     * until that method first completes; values are set inside viewModelScope, which runs on the
     * main thread.
     */
    val toggleSchedule = MutableLiveData<LoadResult<ScheduleValue?>?>()
    val getSchedule = MutableLiveData<LoadResult<ScheduleValue?>?>()
    val getCapabilities = MutableLiveData<LoadResult<CapabilitiesValue?>?>()

    val getWifi = MutableLiveData<LoadResult<WifiState?>?>()
    val toggleWifi = MutableLiveData<LoadResult<WifiState?>?>()

    val getStandby = MutableLiveData<LoadResult<StandbyValue?>?>()
    val setStandby = MutableLiveData<LoadResult<StandbyValue?>?>()

    val getEnergyConsumption = MutableLiveData<LoadResult<EnergyConsumption?>?>()
    val getEnergyConsumptionHistory = MutableLiveData<LoadResult<EnergyConsumption?>?>()

    private var fromOnboard: Boolean? = false
    private val servicesStatusMediator = MediatorLiveData<LoadResult<ServicesStatus>>()
    private var servicesStatusSource: LiveData<LoadResult<ServicesStatus>>? = null
    var servicesStatus: LiveData<LoadResult<ServicesStatus>> = servicesStatusMediator
    var initialMode: String = ""

    fun getFromOnboard(): Boolean? {
        return fromOnboard
    }

    fun setFromOnboard(fromOnboard: Boolean?) {
        this.fromOnboard = fromOnboard
    }

    /**
     * Resolved again on every access, so changing cid sends later calls to another manager; the
     * contract's external id is the registry key.
     */
    val homelanManager: HomelanManager get() {
        val cid = cid
        val slsExt = SessionManager.contractsManager.getMlbExternalId(cid ?: SessionManager.contractsManager.getSelectedContractId())
        return HomelanManagerRegistry.getHomelanManager(slsExt ?: "")
    }

    fun getScheduleValue(): ScheduleValue? {
        return homelanManager.schedule
    }

    /* public API */

    fun getSchedule() {
        viewModelScope.launch {
            getSchedule.value = homelanManager.getSchedule()
        }
    }

    fun toggleSchedule() {
        // Does nothing when no schedule is cached yet or its enable flag is null; otherwise it
        // sends the opposite flag, e.g. cached true sends enable = false.
        getScheduleValue()?.enable?.let { isEnabled ->
            viewModelScope.launch {
                toggleSchedule.value = homelanManager.putSchedule(ScheduleValue(enable = !isEnabled))
            }
        }
    }

    fun getCapabilities() {
        viewModelScope.launch {
            getCapabilities.value = homelanManager.getCapabilities()
        }
    }

    fun getWifi() {
        viewModelScope.launch {
            getWifi.value = homelanManager.getWifi()
        }
    }

    fun toggleWifi() {
        viewModelScope.launch {
            // True when Wi-Fi is on and the phone is connected over Wi-Fi, so switching it off is
            // expected to cut this request's own connection.
            val isCellular = (homelanManager.wifiState?.enable == true && WanKoUtils.isWifiConnected())

            // Requests the opposite of the cached state; with no cached state this sends false.
            var info = homelanManager.setWifi(homelanManager.wifiState?.enable == false)

            // In that case an IOException is treated as the expected disconnect: the failure is
            // not published, and the loop polls until the box answers again.
            if (isCellular && info is LoadResult.Failure && (info as LoadResult.Failure).exception is IOException) {
                loopForReconnect()
            } else {
                toggleWifi.value = info
            }
        }
    }

    // Retries fetching the Wi-Fi state until it succeeds or the retries run out
    private suspend fun loopForReconnect() {
        // Makes one immediate attempt, then up to five more, each after a 2000 ms wait, so at most
        // six reads over about ten seconds; a read is skipped while offline, which keeps the
        // previous failure.
        var currentTry = 0
        val maxTry = 5
        val delayTimer: Long = 2000

        var result: LoadResult<WifiState?> = LoadResult.Failure(NoInternetConnectionException())

        if (NetworkUtils.getInstance().isOnline()) {
            result = homelanManager.getWifi()
            if (result is LoadResult.Success<*>) {
                // Success is published to getWifi rather than toggleWifi, so the new state arrives
                // as a read result.
                getWifi.value = result
                return
            }
        }
        if (currentTry < maxTry) {
            if (result is LoadResult.Failure) {
                ++currentTry
                delay(delayTimer)
                while (true) {
                    if (NetworkUtils.getInstance().isOnline()) {
                        result = homelanManager.getWifi()
                    }
                    if (result is LoadResult.Success<*>) {
                        getWifi.value = result
                        break
                    }
                    if (currentTry < maxTry && result is LoadResult.Failure) {
                        currentTry++
                        delay(delayTimer);
                    } else {
                        break
                    }
                }
            }
        }

        // Reached when the retries run out; the toggle is then reported as a
        // NoInternetConnectionException failure.
        if (result is LoadResult.Failure) {
            toggleWifi.value = LoadResult.Failure(NoInternetConnectionException())
        }
    }

    fun getStandby() {
        viewModelScope.launch {
            getStandby.value = homelanManager.getStandby()
        }
    }

    fun setStandby(enable: Boolean? = null, level: String? = null) {
        viewModelScope.launch {
            setStandby.value = homelanManager.setStandby(enable, level)
        }
    }

    fun getEnergyConsumption() {
        viewModelScope.launch {
            getEnergyConsumption.value = homelanManager.getEnergyConsumption()
        }
    }
    fun getEnergyConsumptionHistory() {
        viewModelScope.launch {
            getEnergyConsumptionHistory.value = homelanManager.getEnergyConsumptionHistory(13)
        }
    }

    fun getServiceStatus(forceRefresh: Boolean? = false, services: String? = "internet,wifi,tv,voip") {
        viewModelScope.launch {
            // Forwards the latest request's LiveData into the same observed instance, so existing
            // observers receive its updates.
            val source = homelanManager.getServiceStatus(services, forceRefresh)
            // Detaching the previous request first means a slower earlier request can no longer
            // overwrite the newer one's results.
            servicesStatusSource?.let { servicesStatusMediator.removeSource(it) }
            servicesStatusSource = source
            servicesStatusMediator.addSource(source) { servicesStatusMediator.value = it }
        }
    }
}
