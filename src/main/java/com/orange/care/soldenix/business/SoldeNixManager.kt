/*
 * Loads the payment-mean contract for one contract id, keeps it in memory and in an attribute
 * cache, and sends the follow-up requests that post an IBAN form and submit updates.
 * getSoldeNixResponse fetches the contract, and its save step calls soldeNixContractMap, which
 * caches the contract and creates or refreshes soldeNixProcess through updateProcess. postIbanForm
 * and updateSoldeNix then read that process to build their JSON bodies, so a contract must be
 * loaded before either is called. resetSoldeNix clears the process and contract, keeps the last
 * process in previousProcess, and removes the cached entry in the background.
 */
package com.orange.care.soldenix.business

import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.state.LoadResult
import app.network.HttpClientFactory
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.context.AppRequestContext
import com.orange.care.core.model.json.LinkTypeDeserializer
import com.orange.care.core.model.link.Link
import com.orange.care.soldenix.model.Iban
import com.orange.care.soldenix.model.IbanForm
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess
import com.orange.care.soldenix.model.SoldeNixUpdatesRequest
import com.orange.care.soldenix.model.SoldeNixUpdatesResponse
import soldenix.api.SoldeNixApi
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each instance is bound to one contractId, which is used in the cache key and passed to each
 * service call or request payload.
 */
class SoldeNixManager(context: Context, contractId: String) : AbstractMultiManager<SoldeNixApi>(
        context,
        contractId,
        HttpClientFactory(context, AppRequestContext.appErbFacturesBaseUrl)
) {

    /**
     * Holds the LiveData from the last getSoldeNixResponse request, so repeated calls return the
     * same stream unless a reload is forced or shouldReload is set.
     */
    private var soldeNixResponse: LiveData<LoadResult<SoldeNixContract>>? = null
    /**
     * Last results of postIbanForm and updateSoldeNix, stored here and then returned by those
     * methods.
     */
    private var ibanFormResponse: LoadResult<IbanForm>? = null
    private var ibanResponse: LiveData<LoadResult<Iban>>? = null
    private var updatesResult: LoadResult<SoldeNixUpdatesResponse>? = null

    var soldeNixContract: SoldeNixContract? = null
    /**
     * Created by the first updateProcess call and afterwards only given the new contract; the
     * setter is private, so only resetSoldeNix sets it back to null.
     */
    var soldeNixProcess: SoldeNixProcess? = null
        private set
    var previousProcess : SoldeNixProcess? = null
    var pendingProcess: SoldeNixProcess? = null
    var soldeNixUpdatesResponse: SoldeNixUpdatesResponse? = null

    init {
        // onCacheReady below reads the stored contract from the cache set up here.
        initManagerCache()
    }

    override fun getMockInterceptor(): Interceptor? {
        return null
    }

    override fun buildService(builder: Retrofit.Builder): SoldeNixApi {
        val gson = GsonBuilder()
        // Link fields in responses are parsed by LinkTypeDeserializer rather than by Gson's
        // default reflection.
        gson.registerTypeAdapter(Link::class.java, LinkTypeDeserializer())
        return builder
                .addConverterFactory(GsonConverterFactory.create(gson.create()))
                .build()
                .create(SoldeNixApi::class.java)
    }

    override suspend fun onCacheReady() {
        super.onCacheReady()
        // The cache key includes the contract id, matching the key written in
        // soldeNixContractMap and removed in resetSoldeNix.
        soldeNixContract = getCached("PAYMENT_MEAN_CONTRACT-$contractId", SoldeNixContract::class.java)
    }

    fun getIbans(): LiveData<LoadResult<Iban>> {
        // Unlike getSoldeNixResponse, this passes no cached attribute or save step, and each call
        // replaces ibanResponse with a new operation.
        ibanResponse = performGetOperation {
            service.getIbans(contractId, true)
        }
        return ibanResponse!!
    }


    fun getSoldeNixResponse(forceRequest: Boolean): LiveData<LoadResult<SoldeNixContract>> {
        // Example: a second call with forceRequest false while shouldReload is false returns the
        // same LiveData without building a new request.
        if (soldeNixResponse == null || shouldReload || forceRequest) {
            // When forced, getAttrFun is null, so the in-memory soldeNixContract is not offered as
            // a source for the result.
            soldeNixResponse = performGetOperation(
                    getAttrFun = if (forceRequest) null else ::soldeNixContract,
                    saveCallResult = { soldeNixContractMap(it) }
            ) {
                service.getSoldeNixContract(contractId)
            }
        }

        return soldeNixResponse!!
    }

    private fun soldeNixContractMap(soldeNixContract: SoldeNixContract): SoldeNixContract {
        // Runs as the save step of the contract request, so each fresh response both updates the
        // cache and refreshes soldeNixProcess.
        manageGetResponse(soldeNixContract, "PAYMENT_MEAN_CONTRACT-$contractId")
        updateProcess(soldeNixContract)
        return soldeNixContract
    }

    suspend fun postIbanForm(): LoadResult<IbanForm> {
        // A null or empty thirdValue is sent as null, so an empty string never reaches the body.
        val thirdValue = if (!soldeNixProcess?.thirdValue.isNullOrEmpty()) soldeNixProcess?.thirdValue else null

        // When a new IBAN is needed no token is sent; otherwise the token of the contract's
        // current IBAN is reused, which is null when there is no process.
        val iban = if (soldeNixProcess?.ibanNeeded == true) {
            null // Pas de ibanToken pour une nouvelle
        } else {
            soldeNixProcess?.contract?.iban?.token
        }
        // Arguments map by position: process becomes action, selectedValue becomes email and
        // thirdValue becomes phoneNumber in the JSON.
        val ibanForm = IbanFormBody(
                soldeNixProcess?.process,
                soldeNixProcess?.selectedValue,
                thirdValue,
                iban,
                "https://www.operator.example/success",
                "https://www.operator.example/fail"
        )
        val requestBody = toRequestBody(ibanForm)
        ibanFormResponse = getGenericNetworkResponse {
            service.postIbanForm(contractId, requestBody)
        }
        return ibanFormResponse!!
    }

    private fun toRequestBody(src: Any): RequestBody {
        // A plain Gson without the Link adapter, serializing fields under their @SerializedName
        // keys.
        val gson = GsonBuilder().create()
        val strData = gson.toJson(src)
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), strData)
    }

    data class IbanFormBody(@SerializedName("action") private val action: MeanProcess?,
                            @SerializedName("email") private val email: String?,
                            @SerializedName("phoneNumber") private val phoneNumber: String?,
                            @SerializedName("iban") private val iban: String?,
                            @SerializedName("successUrl") private val successUrl: String?,
                            @SerializedName("failUrl") private val failUrl: String?
    ) : Serializable

    fun resetSoldeNix() {
        forceReload()
        // A null process leaves previousProcess unchanged, so it still holds the last process that
        // existed.
        soldeNixProcess?.let { previousProcess = it }
        soldeNixProcess = null
        soldeNixContract = null
        // The removal is launched and not awaited, so it may finish after this method returns.
        CoroutineScope(Dispatchers.Default).launch {
            SessionManager.attributeCacheManager.remove("PAYMENT_MEAN_CONTRACT-$contractId")
        }
    }

    suspend fun updateSoldeNix(): LoadResult<SoldeNixUpdatesResponse> {
        val soldeNixProcess = soldeNixProcess
        // The non-null assertion requires updateProcess to have run first, typically via
        // getSoldeNixResponse; after resetSoldeNix the process is null and this throws.
        val selectedIban = if (soldeNixProcess!!.process == MeanProcess.NON_DOMICILIE) null else soldeNixProcess.selectedIban?.let {
            Iban(
                    it.token,
                    null,
                    null,
                    null,
                    null
            )
        }
        // The process sent comes from resolveProcess() rather than the raw process field.
        val payloadRequest = SoldeNixUpdatesRequest(
                contractId,
                soldeNixProcess.resolveProcess(),
                selectedIban,
                soldeNixProcess.selectedValue)
        val body = toRequestBody(payloadRequest)
        val updatesResult = getGenericNetworkResponse {
            val response = service.postSoldeNixUpdates(body)

            // Server errors are reported as a technical incident
            if (response.code() in 500..599){
                throw ErableException(null,
                        "Votre demande ne peut pas aboutir",
                        "Un incident technique ne permet pas de traiter votre demande pour le moment. Veuillez " +
                        "nous excuser pour la gêne occasionnée. Nous vous invitons à réitérer votre demande ultérieurement.")
            }
            response
        }
        // Only a success overwrites soldeNixUpdatesResponse, so a failed call leaves the earlier
        // data in place.
        if (updatesResult is LoadResult.Success) {
            soldeNixUpdatesResponse = updatesResult.data
        }
        this.updatesResult = updatesResult
        return this.updatesResult!!
    }

    fun updateProcess(pmc: SoldeNixContract) {
        // An existing process is kept and only its contract is swapped, so values already set on
        // it remain after a reload.
        soldeNixContract = pmc
        soldeNixProcess?.let { it.contract = pmc } ?: run {
            soldeNixProcess = SoldeNixProcess(pmc)
        }
    }

    companion object
}
