/*
 * Sends a SIM activation request for a contract and usage code through a Gson-backed Retrofit
 * service. buildService creates the single Gson instance that both the response converter and
 * toRequestBody use, so it must run before activateSim. Every activation call then sets
 * shouldReload.
 */
package com.orange.care.equipment.manager

import android.content.Context
import app.appointment.state.LoadResult
import app.equipment.api.SimActivationApi
import app.network.HttpClientFactory
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.context.AppRequestContext
import java.io.Serializable
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SimActivateManager(context: Context, contractId: String): AbstractMultiManager<SimActivationApi>(context, contractId,
    HttpClientFactory(context, AppRequestContext.appErbEquipementsBaseUrl)) {


    /**
     * Reads the lateinit gson, so calling this before buildService has run throws
     * UninitializedPropertyAccessException.
     */
    private fun toRequestBody(src: Any): RequestBody{
        val json = gson.toJson(src)
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    }

    /**
     * Serializes as a one-field JSON object, for example Nsce("123") becomes {"nsce":"123"}.
     */
    data class Nsce(@SerializedName("nsce") val nsce: String?) : Serializable

    suspend fun activateSim(usageCode: String, nsce: String): LoadResult<ActivateSim> {

        val activateResponse = getGenericNetworkResponse {
            service.activateSim(contractId, usageCode, toRequestBody(Nsce(nsce)))
        }
        // Set after the call whether it succeeded or failed.
        shouldReload = true
        return  activateResponse
    }

    lateinit var gson : Gson

    /**
     * Assigns gson here so the request encoder and the response converter share one instance.
     */
    override fun buildService(builder: Retrofit.Builder): SimActivationApi {
        gson = Gson()
        return builder
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(SimActivationApi::class.java)
    }

    override fun getMockInterceptor(): Interceptor? = null


    inner class ActivateSim {

        @SerializedName("id")
        var id: String? = null

        @SerializedName("msisdn")
        var msisdn: String? = null

        @SerializedName("status")
        var status: String? = null
    }

    companion object
}
