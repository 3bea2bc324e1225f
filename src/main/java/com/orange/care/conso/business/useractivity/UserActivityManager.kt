/*
 * Fetches a contract's user activity list and single transaction details through a Retrofit
 * UserActivityApi whose Gson converter uses custom deserializers. Each public call wraps one API
 * request in the inherited performGetOperation and returns its LiveData of LoadResult. The two
 * list calls differ only in whether a page number is sent, and both flag 206 responses. The
 * contractId given to the constructor goes into every request.
 */
package com.orange.care.conso.business.useractivity

import android.content.Context

import androidx.lifecycle.LiveData

import com.google.gson.GsonBuilder
import com.orange.care.conso.business.useractivity.parser.DateDeserializer
import com.orange.care.conso.business.useractivity.parser.TypeCRAIdDeserializer
import com.orange.care.conso.model.detailtransaction.TransactionDetailResponse
import com.orange.care.conso.model.useractivity.TypeCRAId
import com.orange.care.conso.model.useractivity.UserActivitiesResponse
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.context.AppRequestContext

import java.util.Date

import okhttp3.Interceptor

import app.api2.UserActivityApi
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.network.HttpClientFactory

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UserActivityManager(context: Context, contractId: String) :
    AbstractMultiManager<UserActivityApi>(context, contractId, HttpClientFactory(context, AppRequestContext.appErbConso)) {

    /**
     * Holds the LiveData from the latest getDetailConsoCra call; each call replaces it.
     */
    private var transactionDetail: LiveData<LoadResult<TransactionDetailResponse>>? = null

    override
    /**
     * Returns null, so this manager supplies no mock interceptor.
     */
    fun getMockInterceptor(): Interceptor? = null

    override
    fun buildService(builder: Retrofit.Builder): UserActivityApi {
        val gsonBuilder = GsonBuilder()
        // Custom adapters parse TypeCRAId and Date values, and lenient mode lets Gson accept JSON
        // that is not strictly well-formed.
        gsonBuilder.registerTypeAdapter(TypeCRAId::class.java, TypeCRAIdDeserializer())
        gsonBuilder.registerTypeAdapter(Date::class.java, DateDeserializer())
        gsonBuilder.setLenient()
        val gson = gsonBuilder.create()
        return builder
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(UserActivityApi::class.java)
    }

    suspend fun getDetailConsoCra(
        idTransaction: String,
        equipmentType: String
    ): LiveData<LoadResult<TransactionDetailResponse>> {
        AppLogger.verbose("ConsoManager", "Observe Get detail conso cra")
        // Passes null for performGetOperation's two leading arguments, whereas the list calls pass
        // only the request block.
        transactionDetail = performGetOperation(null, null) {
            api.getTransactionDetail(contractId, idTransaction, equipmentType)
        }
        // Reads back the value assigned just above.
        return transactionDetail!!
    }

    suspend fun getExtraUserActivity(
        equipmentType : String?, category : String?, sortCode: String?, sortAsc: Boolean?, usage: String?, period: String?, currentPage:Int?, startDate:String?
    ) : LiveData<LoadResult<UserActivitiesResponse>> {
        // a partial (206) response flags the result as having an issue
        return performGetOperation {
            // Arguments are positional, so usage goes before sortCode and currentPage before
            // period; keep this order matched to UserActivityApi's parameters, not to this
            // method's.
            val e = api.getUserActivities(contractId, equipmentType, category, usage, sortCode, sortAsc, currentPage, period, startDate)
            if (e.code() == 206) e.body()?.issue = true
            e
        }
    }

    suspend fun getUserActivity(
            equipmentType : String?, category : String?, sortCode: String?, sortAsc: Boolean?, usage: String?, period: String?, startDate:String?
    ) : LiveData<LoadResult<UserActivitiesResponse>> {
        // a partial (206) response flags the result as having an issue
        return performGetOperation {
            // Same request as getExtraUserActivity but with null for currentPage, so no page is
            // requested.
            val e = api.getUserActivities(contractId, equipmentType, category, usage, sortCode, sortAsc, null, period, startDate)
            if (e.code() == 206) e.body()?.issue = true
            e
        }
    }

    companion object

}
