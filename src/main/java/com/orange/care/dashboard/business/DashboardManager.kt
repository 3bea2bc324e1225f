/*
 * Loads the dashboard for the selected contract through a Retrofit service and keeps the latest
 * result in `dashboard`. `getDashboard` hands `createLiveData` the `dashboard` property, the
 * `dashboardMap` mapper and a request block. `dashboardMap` caches each response under a
 * contract-based key that `onCacheReady` reads back. `refresh` sets `shouldReload` before
 * rebuilding, and `saveState` writes `dashboard` into a Bundle.
 */
package com.orange.care.dashboard.business

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.LiveData

import com.google.gson.GsonBuilder
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.parser.ContractItemStatusDeserializer
import com.orange.care.core.business.parser.DashboardPushTypeDeserializer
import com.orange.care.core.business.parser.DashboardSharedServiceTypeDeserializer
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.dashboard.model.DashboardPushType
import com.orange.care.dashboard.model.DashboardSharedServiceType
import com.orange.care.portfolio.model.CarrouselItem
import com.orange.care.portfolio.model.ContractItemStatus

import app.appointment.state.LoadResult
import app.core.resources.StringIds
import app.network.HttpClientFactory
import app.common3.AppLogger
import dashboard.api.DashboardApi

import okhttp3.Interceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DashboardManager(context: Context, id: String) : AbstractMultiManager<DashboardApi>(context, id, HttpClientFactory(context, AppRequestContext.appErbDashboardBaseUrl)) {
    override fun getMockInterceptor(): Interceptor? = null
    
    var dashboardLiveData: LiveData<LoadResult<Dashboard>>? = null
    var dashboard: Dashboard? = null


    val dashboardId = id
    private val requestedUniverse = context.getString(StringIds.requested_universe)

    override fun buildService(builder: Retrofit.Builder): DashboardApi {
        val gsonBuilder = GsonBuilder()
        // With no arguments, `excludeFieldsWithModifiers()` clears Gson's default exclusion of
        // transient and static fields, so those fields are also handled.
        gsonBuilder.registerTypeAdapter(ContractItemStatus::class.java, ContractItemStatusDeserializer())
                .registerTypeAdapter(DashboardPushType::class.java, DashboardPushTypeDeserializer())
                .registerTypeAdapter(DashboardSharedServiceType::class.java, DashboardSharedServiceTypeDeserializer())
                .excludeFieldsWithModifiers()
        return builder.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .build().create(DashboardApi::class.java)
    }

    fun dashboardMap(response: Dashboard): Dashboard {
        // The cache key must match the one read in onCacheReady, or cached dashboards are
        // never restored.
        manageGetResponse(response, "ID_DASHBOARD-$contractId")
        this.dashboard = response
        return response
    }

    fun getDashboard(carrouselItem: CarrouselItem? = null): LiveData<LoadResult<Dashboard>>? {
        // Later calls reuse the same LiveData until `shouldReload` is set, so a new
        // `carrouselItem` passed to a second call is ignored unless a reload is pending.
        if (dashboardLiveData == null || shouldReload) {
            // Without an argument the selected carousel item is used. If that is null too, the
            // request is sent with null type and id.
            val item = carrouselItem ?: SessionManager.contractsManager.getSelectedCarouselItem()
            dashboardLiveData = createLiveData(this::dashboard, this::dashboardMap) {
                // Only an explicit true selects the old endpoint; false or null from remote config
                // uses the current one.
                val aBtestForOldVisionDashbaord =
                    AppRemoteConfig.getBoolean("AB_Test_OldVisionDashboard")
                if (aBtestForOldVisionDashbaord == true) {
                    // The id argument prefers `memberId` and falls back to `contractId`.
                    service.getOldDashboard(
                        item?.type?.name,
                        item?.memberId ?: item?.contractId,
                        requestedUniverse
                    )
                } else {
                    service.getDashboard(
                        item?.type?.name,
                        item?.memberId ?: item?.contractId,
                        requestedUniverse
                    )
                }
            }
        }
        return dashboardLiveData
    }

    fun findDefaultContractId(): String? {
        // Returns null until a dashboard has been mapped or restored from cache.
        return dashboard?.loggedIdentity?.defaultContractId
    }

    fun refresh() {
        shouldReload = true
        // Rebuilds with no argument, so the reload always targets the currently selected carousel
        // item.
        getDashboard()
    }

    fun saveState(outstate: Bundle) {
        AppLogger.debug("DashboardManager", "saveState for PortfolioManager")
        // Code restoring this state must read the same "DashoardKey" string.
        outstate.putSerializable("DashoardKey", dashboard)
    }

    override suspend fun onCacheReady() {
        super.onCacheReady()

        // Must equal the key written in `dashboardMap`, or the cached dashboard is never found.
        val key = "ID_DASHBOARD-$contractId"
        dashboard = getCached(key, Dashboard::class.java)
    }

    companion object
}
