/*
 * Serialises each contract-adding step to a JSON body with Gson and sends it through
 * ContractProcessApi. The initial steps (id, reference, OTP choice) go to addContract via
 * observeAddContract, and later steps (contact infos, credential, holder flag, OTP) go to
 * updateContract via observePutAddContract. Both paths reset serviceUnavailable before the
 * request, then record the HTTP code and body in shared fields. Those fields reflect only the most
 * recent call, so callers read them after the returned LiveData reports a result.
 */
package com.orange.care.portfolio.business

import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.network.HttpClientFactory
import app.portfolio.api.ContractProcessApi
import com.google.gson.Gson
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.context.AppRequestContext
import com.orange.care.portfolio.model.PortfolioAddContractRequestBody
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import com.orange.care.portfolio.model.PortfolioContactInfos
import com.orange.care.portfolio.model.PortfolioContactInfosRequestBody
import com.orange.care.portfolio.model.PortfolioOtp
import com.orange.care.portfolio.model.PortfolioOtpChoice
import com.orange.care.portfolio.model.PortfolioUserHolder
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PortfolioAddManager(context: Context) : AbstractManager<ContractProcessApi>(
    context,
    HttpClientFactory(context, AppRequestContext.appErbContratsBaseUrl)
) {

    /**
     * Body of the last add or update response; null if that response carried no body.
     */
    var contractResponse: PortfolioAddContractResponse? = null
    /**
     * Only addContractByReference writes this; addContractById and putContractCredential leave it
     * unchanged.
     */
    var contractCredential: String? = null
    /**
     * Readable from outside but set only here; true when the last request returned HTTP 503.
     */
    var serviceUnavailable: Boolean = false
        private set
    /**
     * HTTP code of the last request; stays 0 until the first response arrives.
     */
    private var responseCode: Int = 0

    /**
     * The request body carries the id with a null reference, the opposite of
     * addContractByReference.
     */
    suspend fun addContractById(contractId: String, contractCredential: String):
            LiveData<LoadResult<PortfolioAddContractResponse>> {
        AppLogger.warning("AbstractManager", "addContract with contract id")
        val portfolioAddContractRequestBody = PortfolioAddContractRequestBody(contractId, null,
            contractCredential)
        val json = Gson().toJson(portfolioAddContractRequestBody)
        // Every builder here uses the same JSON media type, so the server reads the body as UTF-8
        // JSON.
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return observeAddContract(requestBody)
    }

    /**
     * The OTP choice is posted to the same addContract endpoint as the initial add, not to
     * updateContract.
     */
    suspend fun sendOtpChoice(contractId: String,
                              withOtp: Boolean):
            LiveData<LoadResult<PortfolioAddContractResponse>> {
        val portfolioOtpChoice = PortfolioOtpChoice(contractId, withOtp)
        val json = Gson().toJson(portfolioOtpChoice)
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return observeAddContract(requestBody)
    }

    suspend fun addContractByReference(contractReference: String, contractCredential: String):
            LiveData<LoadResult<PortfolioAddContractResponse>> {
        // Kept on the manager so later steps can reuse the credential entered with the reference.
        this.contractCredential = contractCredential
        AppLogger.warning("AbstractManager", "addContract with contract reference")
        val portfolioAddContractRequestBody = PortfolioAddContractRequestBody(null, contractReference,
            contractCredential)
        val json = Gson().toJson(portfolioAddContractRequestBody)
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return observeAddContract(requestBody)
    }

    /**
     * The Gson converter lets Retrofit turn response bodies into the portfolio model classes.
     */
    override fun buildService(builder: Retrofit.Builder): ContractProcessApi {
        return builder
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ContractProcessApi::class.java)
    }

    suspend fun observeAddContract(requestBody: RequestBody):
            LiveData<LoadResult<PortfolioAddContractResponse>> {
        // Cleared first so that a 503 from an earlier call does not stick to a later successful
        // one.
        serviceUnavailable = false
        return performGetOperation {

            api.addContract(requestBody)
                .also {
                    // 503 marks the service as unavailable
                    if (it.code() == 503) {
                        serviceUnavailable = true
                    }

                    // Recorded for every response; a 503, for example, leaves serviceUnavailable
                    // true and responseCode 503.
                    responseCode = it.code()
                    contractResponse = it.body()
                }
        }
    }

    suspend fun observePutAddContract(requestBody: RequestBody):
            LiveData<LoadResult<PortfolioAddContractResponse>> {
        // Same reset and recording as observeAddContract, but the request goes to updateContract.
        serviceUnavailable = false
        return performGetOperation {

            api.updateContract(requestBody)
                .also {
                    if (it.code() == 503) {
                        serviceUnavailable = true
                    }
                    responseCode = it.code()
                    contractResponse = it.body()
                }
        }
    }

    /**
     * Wraps the contact infos in their request body and sends them as an update step.
     */
    suspend fun putContactInfos(portfolioContactInfos: PortfolioContactInfos):
            LiveData<LoadResult<PortfolioAddContractResponse>> {
        val portfolioContactInfosRequestBody = PortfolioContactInfosRequestBody(portfolioContactInfos)
        val json = Gson().toJson(portfolioContactInfosRequestBody)
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return observePutAddContract(requestBody)
    }

    suspend fun putContractCredential(contractCredential: String):
            LiveData<LoadResult<PortfolioAddContractResponse>> {
        // Only the credential is filled; id and reference are serialised as null.
        val portfolioAddContractRequestBody = PortfolioAddContractRequestBody(null, null, contractCredential)
        val json = Gson().toJson(portfolioAddContractRequestBody)
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return observePutAddContract(requestBody)
    }

    suspend fun putUserHolder(isUserHolder: Boolean):
            LiveData<LoadResult<PortfolioAddContractResponse>> {
        // Sends the user's answer about being the contract holder as an update step.
        val portfolioUserHolder = PortfolioUserHolder(isUserHolder)
        val json = Gson().toJson(portfolioUserHolder)
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return observePutAddContract(requestBody)
    }

    suspend fun putOtp(otp: String): LiveData<LoadResult<PortfolioAddContractResponse>> {
        // The OTP code the user typed is sent as an update step, after the OTP choice was posted.
        val portfolioOtp = PortfolioOtp(otp)
        val json = Gson().toJson(portfolioOtp)
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return observePutAddContract(requestBody)
    }

    /**
     * Returning null means no mock interceptor is added to the HTTP client.
     */
    override fun getMockInterceptor(): Interceptor? {
        return null
    }

}
