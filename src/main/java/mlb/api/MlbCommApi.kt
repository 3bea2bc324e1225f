/*
 * Declares Retrofit calls that all POST to the same relative "ws" path with the
 * x-sah-ws-4-call+json content type, so the body's service and method decide what the box does and
 * the chosen method only fixes how the reply is parsed. The companion builds the request bodies
 * once: two event-manager calls scoped to AutoDiag, the AutoDiag diagnostics commands and queries,
 * and a DeviceInfo read. Callers pass one of these prebuilt bodies to the matching post method.
 */
package mlb.api

import com.orange.care.mlb.model.MlbCommRequest
import com.orange.care.mlb.model.MlbCommRequestParameters
import com.orange.care.mlb.model.MlbCommResponse
import com.orange.care.mlb.model.MlbCommResponseListDiagnostics
import com.orange.care.mlb.model.MlbCommResponseStatusBoolean
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface MlbCommApi {

    @POST("ws")
    @Headers("Content-Type: application/x-sah-ws-4-call+json")
    suspend fun postListDiagnostics(@Body body: MlbCommRequest): Response<MlbCommResponseListDiagnostics>

    @POST("ws")
    @Headers("Content-Type: application/x-sah-ws-4-call+json")
    suspend fun postCommand(@Body body: MlbCommRequest): Response<MlbCommResponse>

    /**
     * The two extra entries are sent as ordinary headers named CONNECT_TIMEOUT and READ_TIMEOUT;
     * nothing in this interface applies them itself.
     */
    @POST("ws")
    @Headers(
        "Content-Type: application/x-sah-ws-4-call+json",
        "CONNECT_TIMEOUT:120000",
        "READ_TIMEOUT:120000"
    )
    /**
     * The body goes to the same endpoint as postCommand, but the reply is parsed as
     * MlbCommResponseListDiagnostics rather than MlbCommResponse.
     */
    suspend fun postCommandWithTimeouts(@Body body: MlbCommRequest): Response<MlbCommResponseListDiagnostics>

    @POST("ws")
    @Headers("Content-Type: application/x-sah-ws-4-call+json")
    suspend fun postStatusCheck(@Body body: MlbCommRequest): Response<MlbCommResponseStatusBoolean>

    /**
     * Each request is built once when the companion initializes, and each getter returns that same
     * instance on every call, so all callers share one object per request.
     */
    companion object MlbCommRequests{

        /* Commands */

        // Open the event channel
        private val openChannelRequest = MlbCommRequest(
            service = "eventmanager",
            method = "open_channel",
            parameters = MlbCommRequestParameters(arrayListOf("AutoDiag"))
        )

        fun getOpenChannelRequest(): MlbCommRequest {
            return openChannelRequest
        }

        // List diagnostics
        private val listDiagnosticsRequest = MlbCommRequest(
            service = "AutoDiag",
            method = "listDiagnostics"
        )

        fun getListDiagnosticsRequest(): MlbCommRequest {
            return listDiagnosticsRequest
        }

        // Execute diagnostics
        private val executeDiagnosticsRequest = MlbCommRequest(
            service = "AutoDiag",
            method = "executeDiagnostics",
            parameters = MlbCommRequestParameters(
                detection = "internetLan"
            )
        )

        fun getExecuteDiagnosticsRequest(): MlbCommRequest {
            return executeDiagnosticsRequest
        }

        // Cancel diagnostics
        private val cancelDiagnosticsRequest = MlbCommRequest(
            service = "AutoDiag",
            method = "cancelDiagnostics"
        )

        fun getCancelDiagnosticsRequest(): MlbCommRequest {
            return cancelDiagnosticsRequest
        }

        // Set user input
        private val setUserInputRequest = MlbCommRequest(
            service = "AutoDiag",
            method = "setUserInput"
        )

        fun getSetUserInputRequest(): MlbCommRequest {
            return setUserInputRequest
        }

        /* Monitoring */

        // Get events
        private val getEventsRequest = MlbCommRequest(
            service = "eventmanager",
            method = "get_events",
            parameters = MlbCommRequestParameters(arrayListOf("AutoDiag"))
        )

        // Same AutoDiag-scoped parameters as the open_channel request, but asks the event manager
        // for pending events instead.
        fun getEventsRequest(): MlbCommRequest {
            return getEventsRequest
        }

        // Get diagnostics state
        private val diagnosticsStateRequest = MlbCommRequest(
            service = "AutoDiag",
            method = "getDiagnosticsState"
        )

        fun getDiagnosticsStateRequest(): MlbCommRequest {
            return diagnosticsStateRequest
        }

        // Get router information
        private val deviceInfoRequest = MlbCommRequest(
            service = "DeviceInfo",
            method = "get"
        )

        fun getDeviceInfoRequest(): MlbCommRequest {
            return deviceInfoRequest
        }
    }
}
