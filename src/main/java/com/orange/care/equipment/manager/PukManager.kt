/*
 * Fetches PUK data per usage code of one contract through a Gson-backed Retrofit client and
 * remembers successful bodies in an in-memory map keyed by contract id and usage code joined by an
 * underscore. findPuk only reads that map, so it returns a value only after fetchPuk has succeeded
 * for the same pair on this instance. Unlike the other managers here, no cache initialisation runs
 * at construction.
 */
package com.orange.care.equipment.manager

import android.content.Context

import androidx.lifecycle.LiveData

import app.appointment.state.LoadResult
import app.equipment.api.PukApi
import app.network.HttpClientFactory

import com.google.gson.annotations.SerializedName
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.equipment.model.Action

import java.util.LinkedList

import okhttp3.Interceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Manager responsible for the Puk services
 */
class PukManager(context: Context, contractId: String) :
    AbstractMultiManager<PukApi>(context, contractId, HttpClientFactory(context, AppRequestContext.appErbEquipementsBaseUrl)) {

    /**
     * Held only in memory for this manager; for contract C1 and usage code U2 the key is C1_U2.
     */
    private val pukMap = HashMap<String, Puk>()

    override fun buildService(builder: Retrofit.Builder): PukApi {
        return builder
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PukApi::class.java)
    }

    private fun getApi(): PukApi {
        return service
    }

    /**
     * Returns the already loaded Puk of the given contract and usage code, if any
     */
    fun findPuk(contractId:String?, usageCode: String?): Puk? {

        // Uses its own contractId argument, which may differ from the manager's; if either
        // argument is null the result is null without a lookup.
        return if (contractId != null && usageCode != null) pukMap["${contractId}_${usageCode}"] else null
    }

    /**
     * Retrieve the Puk from the associated usage code
     *
     * @param usageCode: usage code of the line
     */
    suspend fun fetchPuk(usageCode: String): LiveData<LoadResult<Puk>> {
        return createLiveData {
            getApi().getPuk(contractId, usageCode)
                .apply {
                    // Cleared on every response, successful or not, before the body is looked at.
                    shouldReload = false
                    // A failed response leaves any earlier entry for this pair in place.
                    if (isSuccessful) {
                        // Key built from the manager's contractId in the same form findPuk builds
                        // from its arguments.
                        pukMap["${contractId}_${usageCode}"] = body()!!
                    }
                }
        }
    }

    override fun getMockInterceptor(): Interceptor? {
        return null
    }

    /**
     * Inner class, so each instance holds a reference to its PukManager; Gson fills the fields
     * from the JSON names in the annotations.
     */
    inner class Puk {
        @SerializedName("actions")
        var actions: LinkedList<Action>? = null
        @SerializedName("codePuk")
        var codePuk: String? = null
        @SerializedName("fonctionnalStatus")
        var fonctionnalStatus: String? = null

    }
}
