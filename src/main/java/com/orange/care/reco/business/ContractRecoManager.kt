/*
 * Loads contract recommendations for the dashboard through a Retrofit RecoApi built by the base
 * manager, and keeps the latest list both in memory and in the manager cache. Construction starts
 * cache initialisation, and onCacheReady restores the list stored under the cache key.
 * getContractsReco builds the LiveData once, or again when shouldReload is set. It hands
 * createLiveData the in-memory property, the mapper contractsRecoMap and a fetch lambda, and the
 * mapper passes each response to manageGetResponse before storing it.
 */
package com.orange.care.reco.business

import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.state.LoadResult
import app.network.HttpClientFactory
import app.reco.api.RecoApi
import com.google.gson.reflect.TypeToken
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.reco.model.DashboardReco
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ContractRecoManager(context: Context) :
    AbstractManager<RecoApi>(context, HttpClientFactory(context, AppRequestContext.appErbEditoBaseUrl)) {

    companion object {
        private const val ID_CONTRACTS_RECO = "ID_CONTRACTS_RECO_2"
    }

    // Reco informations
    var contractsRecoLiveData: LiveData<LoadResult<List<DashboardReco>>>? = null
    var contractsReco: List<DashboardReco>? = null

    private fun contractsRecoMap(response: List<DashboardReco>): List<DashboardReco> {
        manageGetResponse(response, ID_CONTRACTS_RECO)
        this.contractsReco = response
        return response
    }

    /**
     * The TypeToken subclass keeps the generic List<DashboardReco> type at runtime so the cached
     * JSON can be read back as a list.
     */
    class DashboardRecoListType : TypeToken<List<DashboardReco>>()

    override fun buildService(builder: Retrofit.Builder): RecoApi {
        val retrofit: Retrofit = builder
            .addConverterFactory(GsonConverterFactory.create()) // utilise Gson par défaut
            .build()
        return retrofit.create<RecoApi>(RecoApi::class.java)
    }

    init {
        initManagerCache()
    }

    suspend fun getContractsReco(): LiveData<LoadResult<List<DashboardReco>>> {
        if (contractsRecoLiveData == null || shouldReload) {
            this.contractsRecoLiveData =
                createLiveData(this::contractsReco, this::contractsRecoMap) { getApi().fetchContracts()!! }
        }
        return contractsRecoLiveData!!
    }

    override suspend fun onCacheReady() {
        super.onCacheReady()
        // Overwrites the in-memory list with the cached one under the same key that
        // contractsRecoMap uses.
        contractsReco = this.getCachedList(ID_CONTRACTS_RECO, DashboardRecoListType())
    }

    // Network Api
    private fun getApi() = service

    override fun getMockInterceptor(): Interceptor? {
        return null
    }
}
