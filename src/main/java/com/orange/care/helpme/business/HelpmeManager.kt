/*
 * Client for the help chat search endpoint, built on AbstractManager with a Retrofit service whose
 * Gson decodes HelpmeItem through a custom deserializer. The four public searches build
 * HelpmeSearchRequest bodies and all pass through searchWithBody. That method picks an assistance
 * space from remote config, posts the body and stores the returned contextId. contextId is the
 * conversation state: searchByContext clears it, and the other three searches send the current
 * value. The remaining var fields hold page names, counters and error details for callers, and the
 * methods here do not read them.
 */
package com.orange.care.helpme.business

import android.content.Context
import androidx.lifecycle.LiveData
import app.common3.AppLogger
import app.appointment.state.LoadResult
import app.core.resources.AbstractCoreSettings
import app.network.HttpClientFactory
import com.google.gson.GsonBuilder
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.helpme.business.parser.HelpmeItemDeserializer
import com.orange.care.helpme.model.request.HelpmeSearchRequest
import com.orange.care.helpme.model.response.HelpmeItem
import com.orange.care.helpme.model.response.HelpmeResponseType
import com.orange.care.helpme.model.response.HelpmeSearchData
import com.orange.care.helpme.ui.helpus.HelpusHelpMessages
import com.orange.care.summary.model.HelpmeContextVariable
import helpme.api.HelpmeChatApi
import java.net.URLDecoder
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HelpmeManager(context: Context) : AbstractManager<HelpmeChatApi>(context, HttpClientFactory(context, AppRequestContext.appErbHelpMeBaseUrl)) {

    var helpmeContext : HelpmeContext? = null
    var lastInput: String? = null
    var retryCount: Int = 0

    /**
     * This starts as "" but can become null after a response, so every reader falls back with ?:
     * "".
     */
    var contextId: String? = ""

    /** The store the customer is attached to, sent to the chat agent with the customer info. */
    var storeNumber: String? = null

    var helpMessages: HelpusHelpMessages = HelpusHelpMessages(ArrayList())

    var aecPage: String =  "aec_aide_hp"
    var helpPage :String =  "aide_hp"
    var helpFallbackPage: String = "aide_hp"
    var rootPage: String = "accueil"
    var aecFallbackPage: String = "aec_aide_hp"
    var contactHistoryPage: String ="contact_historique"
    var itemCategoryOnClick: String? = null
    var precisionCounter: Int = 0
    var errorCode: String? = null
    var errorCategory: String? = null


    /**
     * This Gson is used only to decode responses; request bodies use the separate instance below.
     */
    override fun buildService(builder: Retrofit.Builder): HelpmeChatApi {
        val gson = GsonBuilder()
            .registerTypeAdapter(HelpmeItem::class.java, HelpmeItemDeserializer())
            .create()
        return builder
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(HelpmeChatApi::class.java)
    }

    override fun getMockInterceptor(): Interceptor? {
        return null
    }

    private val gson = GsonBuilder().disableHtmlEscaping().create()

    /**
     * Serializes any receiver with the request Gson; a null receiver becomes the JSON text "null".
     */
    private fun Any?.toRequestBody(): RequestBody {
        val json = gson.toJson(this)
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
    }

    private suspend fun searchWithBody(body: RequestBody): LiveData<LoadResult<HelpmeSearchData>> {
        // If both flags are set, the new assistance wins; when neither is set, space is null.
        val space = when {
            AppRemoteConfig.isNewAssistance(appContext) -> "Aiguilleur MVP10"
            AppRemoteConfig.isOldAssistance(appContext) -> "Aiguilleur MVP9"
            else -> null
        }
        return performGetOperation {
            val response = service.postCurrentUser(body, space)
            if (response.isSuccessful) {
                val data = response.body()
                // Under the old assistance, an ERROR payload is thrown as HelpmeResponseError from
                // the operation block. Under the new assistance, it is returned as ordinary data.
                if (data?.type == HelpmeResponseType.ERROR && !AppRemoteConfig.isNewAssistance(appContext)) {
                    throw HelpmeResponseError(data?.title, data?.text)
                }
                // This runs only on HTTP success and after the error check, so a thrown error
                // keeps the previous id. A null body or missing contextId sets it to null.
                contextId = data?.contextId
            }
            response
        }
    }

    suspend fun searchByContext(helpmeContext: HelpmeContext?, userInput: String?): LiveData<LoadResult<HelpmeSearchData>> {
        this.helpmeContext = helpmeContext
        AppLogger.debug("HelpusHelpMessagesFragment", "resetContextId")
        // Clearing the id first makes this request carry an empty contextId instead of the
        // previous conversation's.
        this.contextId = ""
        // This default is used only when userInput is null; under the new assistance, the value
        // depends on whether the build is a release build.
        val defaultInput = if (AppRemoteConfig.isNewAssistance(appContext)) {
            if (AbstractCoreSettings.isReleaseBuild()) "connaissance_rubrique_msh" else "connaissance_rubrique_oem"
        } else {
            "rubrique_click"
        }
        return searchWithBody(HelpmeSearchRequest("", userInput ?: defaultInput, helpmeContext).toRequestBody())
    }

    suspend fun searchByContract(selectedContractId: String, userInput: String?): LiveData<LoadResult<HelpmeSearchData>> {
        return searchWithBody(HelpmeSearchRequest(
                contextId ?: "",
                URLDecoder.decode(userInput ?: "contract_click"),
                mutableListOf(HelpmeContextVariable("selectedContract", selectedContractId))
        ).toRequestBody())
    }

    suspend fun searchByCode(code: String): LiveData<LoadResult<HelpmeSearchData>> {
        // Only this method and searchByUserInput record lastInput; the context and contract
        // searches leave it unchanged.
        this.lastInput = code
        return searchWithBody(HelpmeSearchRequest(contextId ?: "", code).toRequestBody())
    }

    suspend fun searchByUserInput(userInput: String): LiveData<LoadResult<HelpmeSearchData>> {
        this.lastInput = userInput
        return searchWithBody(HelpmeSearchRequest(contextId ?: "", userInput).toRequestBody())
    }

    companion object
}
