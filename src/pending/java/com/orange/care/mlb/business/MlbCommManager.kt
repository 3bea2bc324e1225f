package com.orange.care.mlb.business

import android.content.Context
import app.network.HttpClientFactory
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.business.retrofit.AbstractMultiManager
import com.orange.care.mlb.model.MlbCommResponseAdReport
import mlb.api.MlbCommApi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Talks to the box over a local HTTP base URL through AbstractMultiManager; each suspend call
 * wraps one request builder from MlbCommApi.requests in getGenericNetworkResponse.
 */
class MlbCommManager(context: Context, cid : String)
    : AbstractMultiManager<MlbCommApi>(context, cid, object : HttpClientFactory(context, "https://elbedex/") {
    override fun createOkHttpBuilder(): OkHttpClient.Builder =
            with(super.createOkHttpBuilder()) {
                // The shared client configuration is applied first, then both timeouts are set to
                // 35 seconds, replacing any timeouts that configuration chose.
                AbstractManager.configureClient(this)
                        .connectTimeout(35000L, TimeUnit.MILLISECONDS)
                        .readTimeout(35000L, TimeUnit.MILLISECONDS)
            }
}) {

    var mode: String = "ANYWHERE"
    var adReport : MlbCommResponseAdReport? = null

    // Returning null means no mock interceptor is installed, so every call goes to the real
    // endpoint.
    override fun getMockInterceptor(): Interceptor? = null

    // Responses are parsed with a default Gson converter, so field names in the models must match
    // the JSON keys.
    override fun buildService(retrofitBuilder: Retrofit.Builder): MlbCommApi =
            retrofitBuilder
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(MlbCommApi::class.java)

    // The same status-check endpoint carries user input, cancel and execute requests; only the
    // request body tells them apart.
    suspend fun setUserInput(input: String) = getGenericNetworkResponse {
        MlbCommApi.requests.userInputRequest().apply {
            parameters.input = input
        }.let { getService().postStatusCheck(request = it) }
    }

    suspend fun cancelDiagnostics() = getGenericNetworkResponse {
        MlbCommApi.requests.cancelDiagnosticsRequest().let {
            getService().postStatusCheck(request = it)
        }
    }

    suspend fun executeDiagnostics() = getGenericNetworkResponse {
        MlbCommApi.requests.executeDiagnosticsRequest().let {
            getService().postStatusCheck(request = it)
        }
    }

    suspend fun listDiagnostics() = getGenericNetworkResponse {
        MlbCommApi.requests.listDiagnosticsRequest().let {
            getService().postListDiagnostics(request = it)
        }
    }

    /**
     * Same request as listDiagnostics, sent through the endpoint with longer timeouts.
     */
    suspend fun listDiagnosticsLargeTimeout() = getGenericNetworkResponse {
        // Same request body as listDiagnostics, but sent through postCommandWithTimeouts.
        MlbCommApi.requests.listDiagnosticsRequest().let {
            getService().postCommandWithTimeouts(request = it)
        }
    }

    suspend fun getDeviceInfo() = getGenericNetworkResponse {
        MlbCommApi.requests.deviceInfoRequest().let {
            getService().postCommand(request = it)
        }
    }

    // channelId is sent as given, with no range check here.
    suspend fun getEvents(channelId: Int) = getGenericNetworkResponse {
        MlbCommApi.requests.eventsRequest().apply {
            parameters.channelId = channelId
        }.let {
            getService().postCommand(request = it)
        }
    }

    suspend fun getDiagnosticsState() = getGenericNetworkResponse  {
        MlbCommApi.requests.diagnosticsStateRequest().let {
            getService().postCommand(request = it)
        }
    }

    suspend fun openChannel() = getGenericNetworkResponse  {
        MlbCommApi.requests.openChannelRequest().let {
            getService().postCommand(request = it)
        }
    }

    companion object
}
