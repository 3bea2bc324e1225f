/*
 * Wraps the home-network device API for one contract, sending each call through the base manager's
 * getGenericNetworkResponse or performGetOperation. Successful results are kept in public fields
 * such as schedule, standby, wifiState and internetRestrictions. The flags devicesStale,
 * restrictionsStale, wifiParametersStale and the inherited shouldReload decide whether the
 * LiveData getters reuse their last LiveData or fetch again. Write calls set these flags so the
 * next read goes back to the network, and read calls clear them. Service status answers are also
 * stored per service with a timestamp, and getServicesStatus rebuilds a ServicesStatus from
 * entries younger than three minutes.
 */
package com.orange.care.mlb.business

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.gson.GsonBuilder
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.mlb.model.EnergyConsumption
import com.orange.care.mlb.model.InternetRestrictionDevices
import com.orange.care.mlb.model.InternetRestrictions
import com.orange.care.mlb.model.ScheduleSlot
import com.orange.care.mlb.model.ScheduleValue
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.StandbyValue
import com.orange.care.mlb.model.WifiParameters
import com.orange.care.mlb.model.WifiState
import mlb.api.MlbDeviceApi
import app.network.HttpClientFactory
import app.appointment.state.LoadResult
import app.common3.AppLogger
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HomelanManager(context: Context, cfsid: String) : AbstractMultiManager<MlbDeviceApi>(context, cfsid,
        HttpClientFactory(context, AppRequestContext.appErbHomelanBaseUrl)) {

    var wifiParameters: WifiParameters? = null
    /**
     * Starts true so the first getWifiParameters call fetches; only saveWifiParameters clears it.
     */
    var wifiParametersStale = true
        private set
    /**
     * The LiveData handed back by getWifiParameters; it is reused until a reload or stale flag
     * forces a new one.
     */
    private var wifiParametersLiveData: LiveData<LoadResult<WifiParameters>>? = null
    var schedule: ScheduleValue? = null
        private set
    var standby: StandbyValue? = null
        private set
    var energyConsumption: EnergyConsumption? = null
        private set
    var wifiState: WifiState? = null
        private set
    private var internetRestrictionDevicesLiveData: LiveData<LoadResult<List<InternetRestrictionDevices>>>? = null
    var internetRestrictionDevices: List<InternetRestrictionDevices>? = null
        private set
    var internetRestrictions: InternetRestrictions? = null
    /**
     * The comma-separated service list of the last real status request, used by isServicesCovered
     * to decide whether a new request can reuse servicesStatusLiveData.
     */
    private var lastServices: String? = null
    /**
     * Copied from the last ServicesStatus stored by putInCache and stamped onto every object that
     * getCachedServicesStatus rebuilds.
     */
    private var partial = false
    fun isPartial() = partial
    private var koInternet = false
    private var servicesStatusLiveData: LiveData<LoadResult<ServicesStatus>>? = null

    /**
     * Both flags start true, are set again by every restriction write and by forceReload, and lead
     * to a refetch. devicesStale is cleared only by setInternetRestrictionDevices,
     * restrictionsStale only by getInternetRestrictionDevice.
     */
    var devicesStale = true
        private set
    var restrictionsStale = true

    /**
     * Maps a service name (internet, wifi, tv, voip) to the time in milliseconds it was stored and
     * its last known status.
     */
    private val serviceStatusCache: MutableMap<String, Pair<Long, ServicesStatus.ServiceStatusEnum>> = mutableMapOf()

    companion object

    /**
     * Returns false as soon as one entry of newServices is not found in lastServices; a null
     * lastServices or null newServices counts as covered. For example, last "internet,wifi" and
     * new "wifi,tv" gives false because "tv" is missing. The check is a substring search on the
     * whole string, not a comparison of list items.
     */
    fun isServicesCovered(lastServices: String?, newServices: String?): Boolean {
        val servicesTab = newServices?.split(",")
        servicesTab?.let { servicesTabNotNull ->
            servicesTabNotNull.forEach { service ->
                if (lastServices != null && !lastServices.contains(service)) {
                    return false
                }
            }
        }
        return true
    }

    override fun buildService(builder: Retrofit.Builder): MlbDeviceApi = builder
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(MlbDeviceApi::class.java)

    /**
     * Like every write below, this runs the call through getGenericNetworkResponse and changes
     * local state only on LoadResult.Success, so a failed call leaves the cached values and flags
     * as they were.
     */
    suspend fun deleteInternetRestrictionPlanning(deviceId: String) = getGenericNetworkResponse {
       service.deleteInternetRestrictionSchedule(contractId, deviceId)
    }.also {
        if (it is LoadResult.Success) {
            // Marking both restriction flags forces getInternetRestrictionDevices to refetch on
            // its next call.
            restrictionsStale = true
            devicesStale = true
            internetRestrictions = it.data
        }
    }


    suspend fun deletePlanning() = getGenericNetworkResponse {
        service.deleteSchedule(contractId)
    }.also {
        if (it is LoadResult.Success) {
            // Schedule writes set shouldReload, which also makes the LiveData getters refetch, and
            // keep the server's returned schedule as the current one.
            shouldReload = true
            schedule = it.data
        }
    }

    suspend fun deleteSlotDay(day: String) = getGenericNetworkResponse {
        service.deleteScheduleForDay(contractId, day)
    }.also {
        if (it is LoadResult.Success) {
            shouldReload = true
            schedule = it.data
        }
    }

    suspend fun deleteSlotId(slotId: String) = getGenericNetworkResponse {
        service.deleteScheduleSlot(contractId, slotId)
    }.also {
        if (it is LoadResult.Success) {
            shouldReload = true
            schedule = it.data
        }
    }

    suspend fun deleteSlotIdDevice(slotId: String, deviceId: String) = getGenericNetworkResponse {
        service.deleteInternetRestrictionSlot(contractId, slotId, deviceId)
    }.also {
        if (it is LoadResult.Success) {
            shouldReload = true
            restrictionsStale = true
            devicesStale = true
            internetRestrictions = it.data
        }
    }

    suspend fun getCapabilities() = getGenericNetworkResponse {
        service.getCapabilities(contractId)
    }

    suspend fun getEnergyConsumption() = getGenericNetworkResponse {
        service.getEnergyConsumptionCurrent(contractId)
    }.also {
        if (it is LoadResult.Success) energyConsumption = it.data
    }

    suspend fun getEnergyConsumptionHistory(maxLastMonthHistory: Int?) = getGenericNetworkResponse {
            service.getEnergyConsumption(contractId, maxLastMonthHistory)
    }.also {
        if (it is LoadResult.Success) energyConsumption = it.data
    }

    suspend fun getInternetRestrictionDevice(deviceId: String) = getGenericNetworkResponse {
        service.getInternetRestrictionSchedule(contractId, deviceId)
    }.also {
        if (it is LoadResult.Success) {
            // A fresh read clears shouldReload and restrictionsStale; devicesStale stays as it is,
            // so the device list can still be refetched.
            shouldReload = false
            restrictionsStale = false
            internetRestrictions = it.data
        }
    }

    /**
     * Builds a new LiveData when there is none yet, or when shouldReload or devicesStale is set.
     * setInternetRestrictionDevices then stores the list and clears devicesStale.
     */
    suspend fun getInternetRestrictionDevices(): LiveData<LoadResult<List<InternetRestrictionDevices>>> {
        if (internetRestrictionDevicesLiveData == null || shouldReload || devicesStale) {
            internetRestrictionDevicesLiveData = performGetOperation(null, ::setInternetRestrictionDevices) {
                service.getInternetRestrictionDevices(contractId)
            }
        }
        return internetRestrictionDevicesLiveData!!
    }


    suspend fun getSchedule() = getGenericNetworkResponse {
        service.getSchedule(contractId)
    }.also {
        if (it is LoadResult.Success) {
            shouldReload = false
            schedule = it.data
        }
    }

    /**
     * "all" is expanded to the four service names before anything else. An uncovered list or
     * forceRefresh == true sets shouldReload. When a call is made, shouldReload is cleared here,
     * so later LiveData getters will not see it set until something sets it again.
     */
    suspend fun getServiceStatus(services: String?, forceRefresh: Boolean?): LiveData<LoadResult<ServicesStatus>> {
        var services = services
        AppLogger.verbose("HomelanManager", "getServiceStatus $services, forceRefresh $forceRefresh, isShouldReload $shouldReload, cfsid $contractId")
        if (services == "all")
            services = "internet,wifi,tv,voip"
        if (!isServicesCovered(lastServices, services)) {
            shouldReload = true
        }

        if (forceRefresh == true) {
            shouldReload = true
        }

        if (servicesStatusLiveData == null || shouldReload) {
            AppLogger.verbose("HomelanManager", "calling api")
            shouldReload = false
            lastServices = services
            // Each fetched body goes into the timestamped cache before the response is passed on.
            // A null forceRefresh is sent to the API as true.
            servicesStatusLiveData = performGetOperation(null, null, true) {
                val response = service.getVmServicesStatusRefresh(contractId, services, forceRefresh ?: true)
                putInCache(services, response.body())
                response
            }
        }
        return servicesStatusLiveData!!
    }

    /**
     * Records the partial and koInternet flags, then stamps every service present in the response
     * with the current time. When originalServices is "all", the four services are first set to
     * UNANSWERED, and the statuses in the response then replace them.
     */
    private fun putInCache(originalServices: String?, servicesStatus: ServicesStatus?) {
        AppLogger.verbose("HomelanManager", "putInCache $contractId, $servicesStatus")
        koInternet = servicesStatus?.koInternet ?: false
        partial = servicesStatus?.partial ?: false
        val nowTimeMillis = System.currentTimeMillis()
        if (originalServices == "all") {
            serviceStatusCache.put("internet", Pair(nowTimeMillis, ServicesStatus.ServiceStatusEnum.UNANSWERED))
            serviceStatusCache.put("wifi", Pair(nowTimeMillis, ServicesStatus.ServiceStatusEnum.UNANSWERED))
            serviceStatusCache.put("tv", Pair(nowTimeMillis, ServicesStatus.ServiceStatusEnum.UNANSWERED))
            serviceStatusCache.put("voip", Pair(nowTimeMillis, ServicesStatus.ServiceStatusEnum.UNANSWERED))
        }
        servicesStatus?.internet?.let { serviceStatusCache.put("internet", Pair(nowTimeMillis, it)) }
        servicesStatus?.wifi?.let { serviceStatusCache.put("wifi", Pair(nowTimeMillis, it)) }
        servicesStatus?.tv?.let { serviceStatusCache.put("tv", Pair(nowTimeMillis, it)) }
        servicesStatus?.voip?.let { serviceStatusCache.put("voip", Pair(nowTimeMillis, it)) }
    }

    suspend fun getStandby() = getGenericNetworkResponse {
        service.getStandby(contractId)
    }.also {
        if (it is LoadResult.Success) standby = it.data
    }

    /**
     * Both arguments travel in one StandbyValue body, and the returned value replaces standby.
     */
    suspend fun setStandby(enable: Boolean?, level: String?) = getGenericNetworkResponse {
        val value = StandbyValue(level, enable)
        service.updateStandby(contractId, value)
    }.also {
        if (it is LoadResult.Success) standby = it.data
    }

    suspend fun getVmServiceStatusForced() = getGenericNetworkResponse {
        service.getVmServicesStatusRefresh(contractId, forceRefresh = true)
    }

    /**
     * Reads only the timestamped cache for all four services and returns null unless every one of
     * them is fresh.
     */
    fun getServicesStatus() = getCachedServicesStatus()

    fun getServicesStatusFor(services: String? = "internet,wifi,tv,voip") = getServicesStatus()

    override fun getMockInterceptor(): Interceptor? = null

    /**
     * Builds a JSON object such as {"internet":"UNANSWERED","wifi":"UNANSWERED"} from cache
     * entries and parses it with Gson into ServicesStatus. The loop stops adding once one service
     * is missing or expired, and the result is then null.
     */
    private fun getCachedServicesStatus(originalServices: String? = null): ServicesStatus? {
        val nowTimeMillis = System.currentTimeMillis()
        val services = originalServices ?: "all"
        val actualServices = if (services == "all") "internet,wifi,tv,voip" else services
        val json = StringBuilder()
        var jsonValid = true
        var first = true

        json.append("{")
        actualServices.split(",").forEach {
            if (jsonValid) {
                val cached = this.serviceStatusCache[it]
                // An entry stored at time t is valid only while now < t + 180000 ms, so at exactly
                // three minutes it has expired.
                jsonValid = cached != null && nowTimeMillis < cached.first + 3 * 60 * 1000 // 3 minutes
                if (jsonValid) {
                    if (!first)
                        json.append(",")
                    json.append("\"").append(it).append("\"")
                    json.append(":")
                    // The enum is written in its string form, and Gson has to map that text back
                    // to ServiceStatusEnum while parsing.
                    json.append("\"").append(cached!!.second).append("\"")
                    first = false
                }
            }
        }
        return if (jsonValid) {
            json.append("}")
            val gson = GsonBuilder().create()
            val servicesStatus = gson.fromJson(json.toString(), ServicesStatus::class.java)
            servicesStatus?.partial = partial
            servicesStatus?.koInternet = koInternet
            servicesStatus
        } else {
            null
        }
    }

    /**
     * Restores wifiParameters from the key that saveWifiParameters writes, after the base manager
     * has prepared its cache.
     */
    override suspend fun onCacheReady() {
        super.onCacheReady()
        wifiParameters = getCached("ID_WIFI_PARAMETERS-$contractId", WifiParameters::class.java)
    }

    suspend fun getWifi(): LoadResult<WifiState> = getGenericNetworkResponse {
        service.getWifi(contractId)
    }.also {
        if (it is LoadResult.Success) {
            wifiState = it.data
        }
    }

    /**
     * The wifi toggle is sent as a StandbyValue that carries only enable.
     */
    suspend fun setWifi(enable: Boolean?): LoadResult<WifiState> = getGenericNetworkResponse {
        service.updateWifi(contractId, StandbyValue(enable = enable))
    }.also {
        if (it is LoadResult.Success) {
            wifiState = it.data
        }
    }

    /**
     * The request uses the caller's cfsid, while the saved copy is keyed by contractId. The first
     * lambda gives performGetOperation the current wifiParameters, which may come from
     * onCacheReady.
     */
    fun getWifiParameters(cfsid: String): LiveData<LoadResult<WifiParameters>> {
        if (wifiParametersLiveData == null || shouldReload || wifiParametersStale) {
            wifiParametersLiveData = performGetOperation({ wifiParameters }, ::saveWifiParameters) {
                service.getWifiParameters(cfsid)
            }
        }
        return wifiParametersLiveData!!
    }

    /**
     * Saves the value under the contract's cache key, clears the stale flag and keeps the
     * in-memory copy, in that order.
     */
    private fun saveWifiParameters(wifiParametersValue: WifiParameters): WifiParameters {
        manageGetResponse(wifiParametersValue, "ID_WIFI_PARAMETERS-$contractId")
        wifiParametersStale = false
        wifiParameters = wifiParametersValue
        return wifiParametersValue
    }


    private fun setInternetRestrictionDevices(restrictionDevices: List<InternetRestrictionDevices>): List<InternetRestrictionDevices> {
        // The "no-cache" key is passed in place of a contract-specific key, and the list is kept
        // only in memory here.
        manageGetResponse(restrictionDevices, "no-cache")
        devicesStale = false
        internetRestrictionDevices = restrictionDevices
        return restrictionDevices
    }

    suspend fun postNewSlot(scheduleSlot: ScheduleSlot) = getGenericNetworkResponse {
        service.addScheduleSlot(contractId, scheduleSlot)
    }.also {
        if (it is LoadResult.Success) {
            shouldReload = true
            schedule = it.data
        }
    }

    suspend fun postNewSlotDevice(internetRestrictions: InternetRestrictions) = getGenericNetworkResponse {
        service.addInternetRestrictionSlot(contractId, internetRestrictions)
    }.also {
        if (it is LoadResult.Success) {
            shouldReload = true
            restrictionsStale = true
            devicesStale = true
            this.internetRestrictions = it.data
        }
    }

    /**
     * The slot id moves from the body to the path. The caller's ScheduleSlot is changed and keeps
     * a null id after the call.
     */
    suspend fun putEditSlot(scheduleSlot: ScheduleSlot) = getGenericNetworkResponse {
        val id = scheduleSlot.id
        scheduleSlot.id = null
        service.updateScheduleSlot(contractId, id, scheduleSlot)
    }.also {
        if (it is LoadResult.Success) {
            shouldReload = true
            schedule = it.data
        }
    }

    suspend fun putEditSlotDevice(internetRestrictions: InternetRestrictions) = getGenericNetworkResponse {
        // If slot is null, the id sent is null too. As with putEditSlot, the caller's object is
        // left with a null slot id.
        val id = internetRestrictions.slot?.id
        internetRestrictions.slot?.id = null
        service.updateInternetRestrictionSlot(contractId, id, internetRestrictions)
    }.also {
        if (it is LoadResult.Success) {
            shouldReload = true
            restrictionsStale = true
            devicesStale = true
            this.internetRestrictions = it.data
        }
    }

    /**
     * Besides the base reload, marks the device list and restrictions stale. wifiParametersStale
     * is left unchanged.
     */
    override fun forceReload() {
        super.forceReload()
        devicesStale = true
        restrictionsStale = true
    }

    /**
     * Null arguments are sent as null fields. On success, only the flags the response carries are
     * merged into the existing internetRestrictions, and nothing changes if that field is still
     * null.
     */
    suspend fun putInternetRestrictionsSchedule(deviceId: String,
                                                isPermanentRestrictionsActive: Boolean? = null,
                                                scheduleEnable: Boolean? = null
    ) = getGenericNetworkResponse {
        val restrictions = InternetRestrictions(deviceId, scheduleEnable, isPermanentRestrictionsActive)
        service.updateInternetRestrictionSchedule(contractId, restrictions)
    }.also {
        if (it is LoadResult.Success) {
            devicesStale = true
            restrictionsStale = true
            it.data.isPermanentRestrictionsActive?.let { value -> internetRestrictions?.isPermanentRestrictionsActive = value }
            it.data.scheduleEnable?.let { value -> internetRestrictions?.scheduleEnable = value }
        }
    }

    suspend fun putSchedule(mScheduleValue: ScheduleValue) = getGenericNetworkResponse {
        service.updateSchedule(contractId, mScheduleValue)
    }.also {
        if (it is LoadResult.Success) {
            shouldReload = true
            schedule = it.data
        }
    }
}
