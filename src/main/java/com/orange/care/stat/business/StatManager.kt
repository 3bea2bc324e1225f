/*
 * Builds analytics payloads and posts them to the stats service, using the Retrofit builder
 * supplied by AbstractManager. trackEvent and trackEventForCurrentContract both go through
 * buildStatData, which turns one event into a StatData holding an optional contract global and a
 * parameter list. send then serializes that StatData to JSON and enqueues the request. The
 * serializer and the service are the only state kept between calls, so calls may come in any
 * order.
 */
package com.orange.care.stat.business

import android.content.Context

import app.network.HttpClientFactory
import app.common3.AppLogger
import app.stats.api.StatProcessApi
import stats.StatCallback

import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.app.business.stat.parser.StatDataSerializer
import com.orange.care.stat.model.BrowsingItem
import com.orange.care.stat.model.GlobalItem
import com.orange.care.stat.model.Param
import com.orange.care.stat.model.StatData

import java.util.Date

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Retrofit

/**
 * The HTTP client is aimed at the stats base URL from AppRequestContext, and buildService below
 * turns the builder into a StatProcessApi.
 */
class StatManager internal constructor(context: Context?) : AbstractManager<StatProcessApi>(context!!, HttpClientFactory(context, AppRequestContext.appErbStatBiBaseUrl)) {

    private val serializer: StatDataSerializer

    init {
        serializer = StatDataSerializer()
    }

    /**
     * No converter factory is added because send passes an already serialized JSON RequestBody.
     */
    override fun buildService(apiBuilder: Retrofit.Builder): StatProcessApi {
        return apiBuilder
                .build()
                .create(StatProcessApi::class.java)
    }

    /**
     * The caller picks the contract id and the result code; when idParcours is null, buildStatData
     * falls back to the app version comment for INIT and INIT_CACHE only.
     */
    fun trackEvent(
            event: Event,
            contractId: String?,
            code: StateCode,
            params: List<Param>?,
            idParcours: String? = null
    ) {
        val statData = buildStatData(event, contractId, code, params, idParcours)
        AppLogger.verbose(TAG, "statData : $statData")
        send(statData)
    }

    /**
     * Same path as trackEvent but always reports StateCode.OK, using the selected contract's cid,
     * or no cid global when nothing is selected.
     */
    fun trackEventForCurrentContract(event: Event, params: List<Param>) {
        var contractId: String? = null

        val currentContract = SessionManager.contractsManager.getSelectedContractItem()
        if(currentContract != null) {
            contractId = currentContract.cid
        } else {
            AppLogger.debug(TAG, "No contractId")
        }

        val statData = buildStatData(event, contractId, StatManager.StateCode.OK, params)
        AppLogger.verbose(TAG, "statData : $statData")
        send(statData)
    }

    /**
     * enqueue runs the call asynchronously, so this returns before the request completes and the
     * outcome is left to StatCallback.
     */
    fun send(statData: StatData) {
        val statDataString = serializer.serialize(statData)
        AppLogger.warning(TAG, String.format("send: %s", statDataString))

        service!!.submitStats(statDataString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                .enqueue(StatCallback())
    }

    /**
     * Copies params into a new mutable list so the caller's list is never modified. Example: INIT,
     * contractId "123", KOSI, params null, idParcours null gives globals [cid=123] and one
     * BrowsingItem with params [code_retour=KOSI, commentaire=app version].
     */
    private fun buildStatData(event: Event, contractId: String?, code: StateCode, params: List<Param>?, idParcours: String? = null): StatData {
        var globals: MutableList<GlobalItem>? = null
        var parameters: MutableList<Param>? = params?.toMutableList()

        // With no contract, globals stays null rather than an empty list.
        if(contractId == null) {
            AppLogger.debug(TAG, "No contractId")
        } else {
            globals = arrayListOf(GlobalItem("cid", contractId))
        }

        if (parameters == null) {
            parameters = arrayListOf()
        }
        parameters.add(Param("code_retour", code.id))

        // idParcours takes precedence over the version comment; other events without idParcours
        // get no commentaire at all.
        if (idParcours != null) {
            parameters.add(Param("commentaire", idParcours))
        } else if (event == StatManager.Event.INIT_CACHE || event == StatManager.Event.INIT) {
            parameters.add(Param("commentaire", AppRequestContext.appVersion))
        }

        // Each call produces exactly one browsing item, stamped with the current time.
        val items: MutableList<BrowsingItem> = mutableListOf()
        items.add(BrowsingItem(Date(),
                event.id,
                parameters))

        return StatData(globals, items)
    }

    companion object {
        private val TAG = "StatManager"

    }

    override fun getMockInterceptor(): Interceptor? {
        return null
    }

    /**
     * id is sent as the payload's event field.
     */
    enum class Event constructor(val id: String){
        ACCESS("helpme_acces"),
        ORANGE_REPRISE("orangeReprise"),
        SUIVI_CONSO("suiviConsoAppli"),
        SUIVI_CONSO_CACHE("suiviConsoCache"),
        INIT("initAppli"),
        INIT_CACHE("initCache"),
        EXIT("helpme_exit");
    }

    /**
     * id is sent as the code_retour parameter.
     */
    enum class StateCode constructor(val id: String) {
        OK("**OK"),
        KOSI("KOSI");
    }

    enum class MessagingSolutionContact(val value: String) {
        ACTIVE_CONVERSATION("activeConversation"),
        INIT_TRUE_CONVERSATION("inicVraiConversation"),
        INIT_FALSE_CONVERSATION("inicFauxConversation");
        /**
         * Returning value makes string templates and concatenation yield the wire value instead of
         * the constant name.
         */
        override fun toString(): String {
            return value
        }
    }
}
