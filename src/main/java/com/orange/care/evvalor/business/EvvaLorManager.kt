/*
 * Manages one contract's EvvaLor through a Retrofit BillServicesApi whose Gson converter uses a
 * custom Link deserializer. Reads go through createLiveData and are memoized in evvaLorLiveData
 * until shouldReload is set. Put, post and delete each run through performGetOperation and then
 * replace that memoized LiveData. Every response is routed to billsMap, which stores it in
 * evvaLor, the state both helpers receive as a property reference.
 */
package com.orange.care.evvalor.business

import android.content.Context

import androidx.lifecycle.LiveData

import app.appointment.state.LoadResult
import app.network.HttpClientFactory
import billing.BillServicesApi

import com.google.gson.GsonBuilder
import com.orange.care.evvalor.model.EvvaLor
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.model.json.LinkTypeDeserializer
import com.orange.care.core.model.link.Link

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class EvvaLorManager(context: Context, contractId: String) :
        AbstractMultiManager<BillServicesApi>(context, contractId, HttpClientFactory(context, AppRequestContext.appErbFacturesBaseUrl)) {

    /**
     * In this class only billsMap writes this, and it is handed to the base helpers as getAttrFun.
     */
    var evvaLor: EvvaLor? = null

    /**
     * Null until the first read or write call assigns it.
     */
    private var evvaLorLiveData: LiveData<LoadResult<EvvaLor>>? = null

    /**
     * Returning null supplies no mock interceptor to the base class.
     */
    override fun getMockInterceptor(): Interceptor? = null

    override fun buildService(builder: Retrofit.Builder): BillServicesApi {
        val gsonBuilder = GsonBuilder()
        // Without this adapter, Link fields would be parsed by Gson's default reflection instead
        // of LinkTypeDeserializer.
        gsonBuilder.registerTypeAdapter(Link::class.java, LinkTypeDeserializer())
        val retrofit = builder
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .build()
        return retrofit.create(BillServicesApi::class.java)
    }

    fun getEvvaLorLD() : LiveData<LoadResult<EvvaLor>>{
       // Reusing the existing instance lets repeated callers observe one load instead of starting
       // a new request each time.
       if (evvaLorLiveData == null || shouldReload) {
           evvaLorLiveData = createLiveData(::evvaLor, ::billsMap) {
               service.getContract(contractId)
           }
       }
        // The branch above assigns the field whenever it was null, so it is non-null here.
        return evvaLorLiveData!!
    }

    suspend fun setEvvaLorLD(content: String) : LiveData<LoadResult<EvvaLor>>{
        val contentType = "application/json; charset=utf-8"
        // toMediaTypeOrNull returns null for an unparsable type, which would leave the body
        // without a content type.
        val body = content.toRequestBody(contentType.toMediaTypeOrNull())
        return performGetOperation(getAttrFun = ::evvaLor, saveCallResult = { billsMap(it) }, onlyFresh = true) {
            service.putContract(contractId, false, body)
        }.also {
            // Each write replaces the cached LiveData, so later getEvvaLorLD calls observe
            // the write result instead of refetching.
            evvaLorLiveData = it
        }
    }

    /**
     * Only this call forwards a caller-chosen flag as the service's second argument; put and
     * delete pass false.
     */
    suspend fun subscribeEvvaLorLD(shortresponse: Boolean, content: String) : LiveData<LoadResult<EvvaLor>>{
        val contentType = "application/json; charset=utf-8"
        val body = content.toRequestBody(contentType.toMediaTypeOrNull())
        return performGetOperation(getAttrFun = ::evvaLor, saveCallResult = { billsMap(it) }, onlyFresh = true) {
            service.postContract(contractId, shortresponse, body)
        }.also {
            evvaLorLiveData = it
        }
    }

    /**
     * Delete sends no request body, only the contract id and false.
     */
    suspend fun unsubscribeEvvaLorLD() : LiveData<LoadResult<EvvaLor>>{
        return performGetOperation(getAttrFun = ::evvaLor, saveCallResult = { billsMap(it) }, onlyFresh = true) {
            service.deleteContract(contractId, false)
        }.also {
            evvaLorLiveData = it
        }
    }

    /**
     * Every response, read or write, overwrites evvaLor with the latest contract.
     */
    private fun billsMap(response: EvvaLor) {
        this.evvaLor = response
    }

}
