/*
 * Sends diagnostic commands to a local box over HTTP. Each public suspend method builds a fresh
 * request object from one of MlbCommApi's factory methods, fills in its parameters where needed,
 * and posts it through the Retrofit service that buildService creates with a Gson converter. Every
 * call is wrapped by getGenericNetworkResponse from AbstractMultiManager. The HTTP client takes
 * its base URL from the companion's baseUrl.
 */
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
 * wraps one request builder from MlbCommApi in getGenericNetworkResponse.
 */
class MlbCommManager(context: Context, cid : String)
    : AbstractMultiManager<MlbCommApi>(context, cid, object : HttpClientFactory(context, baseUrl) {
    /**
     * Extends the parent's builder rather than replacing it, adding 35000 ms (35 s) connect and
     * read timeouts; every other setting from super stays as it was.
     */
    override fun createOkHttpBuilder(): OkHttpClient.Builder =
            with(super.createOkHttpBuilder()) {
                this
                        .connectTimeout(35000L, TimeUnit.MILLISECONDS)
                        .readTimeout(35000L, TimeUnit.MILLISECONDS)
            }
}) {

    // Public mutable state defaulting to "ANYWHERE"; nothing in this class reads or changes it
    // after initialization.
    var mode: String = "ANYWHERE"
    var adReport : MlbCommResponseAdReport? = null

    override fun getMockInterceptor(): Interceptor? = null

    // Gson serializes each request object into the body and parses the responses, so request and
    // response classes must map to the box's JSON field names.
    override fun buildService(retrofitBuilder: Retrofit.Builder): MlbCommApi =
            retrofitBuilder
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(MlbCommApi::class.java)

    // Sets input on a newly built request before posting, and sends it to the same status-check
    // endpoint that cancelDiagnostics and executeDiagnostics use.
    suspend fun setUserInput(input: String) = getGenericNetworkResponse {
        MlbCommApi.getSetUserInputRequest().apply {
            parameters.input = input
        }.let { service.postStatusCheck(body = it) }
    }

    suspend fun cancelDiagnostics() = getGenericNetworkResponse {
        MlbCommApi.getCancelDiagnosticsRequest().let {
            service.postStatusCheck(body = it)
        }
    }

    suspend fun executeDiagnostics() = getGenericNetworkResponse {
        MlbCommApi.getExecuteDiagnosticsRequest().let {
            service.postStatusCheck(body = it)
        }
    }

    suspend fun listDiagnostics() = getGenericNetworkResponse {
        MlbCommApi.getListDiagnosticsRequest().let {
            service.postListDiagnostics(body = it)
        }
    }

    /**
     * Same request as listDiagnostics, sent through the endpoint with longer timeouts.
     */
    suspend fun listDiagnosticsLargeTimeout() = getGenericNetworkResponse {
        MlbCommApi.getListDiagnosticsRequest().let {
            service.postCommandWithTimeouts(body = it)
        }
    }

    suspend fun getDeviceInfo() = getGenericNetworkResponse {
        MlbCommApi.getDeviceInfoRequest().let {
            service.postCommand(body = it)
        }
    }

    // Sets channelId on a new request on each call, then posts it through the generic command
    // endpoint.
    suspend fun getEvents(channelId: Int) = getGenericNetworkResponse {
        MlbCommApi.getEventsRequest().apply {
            parameters.channelId = channelId
        }.let {
            service.postCommand(body = it)
        }
    }

    suspend fun getDiagnosticsState() = getGenericNetworkResponse  {
        MlbCommApi.getDiagnosticsStateRequest().let {
            service.postCommand(body = it)
        }
    }

    suspend fun openChannel() = getGenericNetworkResponse  {
        MlbCommApi.getOpenChannelRequest().let {
            service.postCommand(body = it)
        }
    }

    // The constructor passes baseUrl's current value to the client factory, so a change here
    // affects only managers built afterwards.
    companion object {
        /** The box's local address (its "ws" API): a setting, like the back end's base URLs. */
        @JvmField
        var baseUrl = "https://elbedex/"
    }
}
