/*
 * Loads the store list from the shops service, caches it, and falls back to a bundled JSON asset.
 * observeStoreList creates a LiveData through AbstractManager's createLiveData and hands it
 * storesListMap, which filters the response, saves it under ID_STORE_LIST and stores it in
 * storesList. onCacheReady refills storesList from that cache entry. produceDefaultStoreList uses
 * the asset only while storesList is still null, so a cached or fetched list takes precedence.
 * storesList is the state shared by all three paths.
 */
package com.orange.care.store.business

import android.content.Context
import android.content.res.AssetManager
import android.util.Xml

import androidx.lifecycle.LiveData

import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.network.HttpClientFactory
import app.store.StoreApi

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.rdv.model.store.StoreList

import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

import okhttp3.Interceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class StoreManager internal constructor(context: Context) : AbstractManager<StoreApi>(context, HttpClientFactory(context, AppRequestContext.appErbBoutiqueBaseUrl)) {

    /**
     * Built once and reused until shouldReload is set, so repeated observers share one load.
     */
    private var storeListLiveData : LiveData<LoadResult<StoreList>>? = null
    /**
     * Last known list, from the cache, the network or the asset.
     */
    var storesList: StoreList? = null

    init {
        initManagerCache()
    }

    /**
     * Check stores are valids. Remove null storeLocation items, log when a storeRenovation is present.
     */
    private fun checkItemsValidity(storeList: StoreList?) {
        var removal = 0
        if (storeList?.stores != null) {
            val storeArrayList = storeList.stores
            // An index loop is used because items are removed in place, and callers see the
            // filtered list through the same object.
            var i = 0
            while (i < storeArrayList!!.size) {
                val store = storeArrayList[i]
                if(store.isRenovation) AppLogger.verbose(TAG, "${store.name}, ${store.renovation?.startDate}, ${store.renovation?.endDate}")
                if(store.storeLocation == null) {
                    removal += 1
                    storeArrayList.removeAt(i)
                    // the next store has moved to this index
                    i--
                }
                // Together with the i-- above, this keeps the index unchanged after a removal.
                // Example: for [A, B without location, C], B at 1 is removed, i goes 1 to 0 to 1,
                // and C is checked next at index 1.
                i++
            }
        }
        AppLogger.verbose(TAG, "checkItemsValidity, $removal stores removed from result list")
    }

    /**
     * Gson conversion lets StoreApi responses be parsed from JSON.
     */
    override fun buildService(apiBuilder: Retrofit.Builder): StoreApi {
        return apiBuilder
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(StoreApi::class.java)
    }

    /**
     * Renvoie l'observeur de la liste des magasins pour un code raison
     * @param [idReason] code raison transmis au service
     */
    fun observeStoreList(idReason: String? = null): LiveData<LoadResult<StoreList>>? {
        AppLogger.warning(TAG, "observeStoreList")
        // If a LiveData exists and no reload is requested, it is returned as is, even when
        // idReason differs from the first call.
        if (storeListLiveData == null || shouldReload) {
            storeListLiveData = createLiveData(this::storesList, ::storesListMap) {
                service.fetchShopsContent(idReason)
            }
        }
        return storeListLiveData!!
    }

    /**
     * Read default storeList from assets, kept in memory when no store list is loaded yet.
     */
    fun produceDefaultStoreList(): StoreList? {
        AppLogger.verbose(TAG, "produceDefaultStoreLocatorManagerEvent")
        var defaultStoreList: StoreList? = null

        try {
            // The asset is read and parsed on every call, though the result is only kept while
            // storesList is null.
            val input: InputStream = appContext.assets.open("content/shops.json", AssetManager.ACCESS_BUFFER)
            val gson = Gson()
            defaultStoreList = gson.fromJson(InputStreamReader(input, Xml.Encoding.UTF_8.name), StoreList::class.java)
            checkItemsValidity(defaultStoreList)
            input.close()
        } catch (e: JsonSyntaxException) {
            AppLogger.error(TAG, "error while parsing default storelist", e)
        } catch (e: IOException) {
            AppLogger.error(TAG, "ioexception while parsing default storelist", e)
        }

        if (storesList == null) {
            storesList = defaultStoreList
        }
        return storesList
    }

    /**
     * Filters in place, writes the list to the cache, then makes it current; a null response also
     * sets storesList to null.
     */
    private fun storesListMap(response: StoreList?): StoreList? {
        val storeList = response
        checkItemsValidity(storeList)
        manageGetResponse(storeList, ID_CACHE_STORE_LIST)
        this.storesList = storeList
        return storeList
    }

    /**
     * After the base class prepares the cache, storesList is replaced by the entry storesListMap
     * saved under ID_CACHE_STORE_LIST.
     */
    override suspend fun onCacheReady() {
        super.onCacheReady()
        storesList = getCached(ID_CACHE_STORE_LIST, StoreList::class.java)
    }

    companion object {

        private val TAG = "StoreManager"

        /**
         * Key written by storesListMap and read by onCacheReady.
         */
        private const val ID_CACHE_STORE_LIST = "ID_STORE_LIST"
    }

    override fun getMockInterceptor(): Interceptor? {
        return null
    }
}
