/*
 * Runs a Retrofit call and turns its response into a LoadResult, sending analytics events about
 * it. handleResult gathers the status, cleaned path, a path segment and filtered headers into one
 * map, then checks a parsed error body, a non-2xx status and a null body in that order. The first
 * match becomes a Failure; otherwise the body becomes a Success from NETWORK.
 */
package com.orange.care.core.business.retrofit.utils

import android.net.Uri
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.LinkUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import app.common3.isNotNull
import app.network.builders.ApiHttpUtils
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException
import app.appointment.state.LoadResult

object NetworkDataSource {

    /**
     * Wraps the exception and code unchanged; code is the HTTP status, or 0 from the catch below.
     */
    fun <T> failure(e: Exception, code: Int?): LoadResult<T> {
        val eMessage = e.message ?: (" code = $code")
        return LoadResult.Failure(e, code)
    }


    /**
     * Transforms the response into a success or a failure result
     */
    suspend fun <T>handleResult(call: suspend () -> Response<T>): LoadResult<T> {
        try {

            val response = call.invoke()


            var erableError = ApiHttpUtils.parseErrorBody(response)
            val headersMapForAnalytic = HashMap<String, String>()
            val headers = response.headers()
            val uri = Uri.parse(response.raw().request.url.toUri().toString())
            val uriPath = LinkUtils.cleanUriConfidentiality(uri).path!!
            // Takes the second path segment: for /api/billing/v1 startPath is 5 and endPath 12,
            // giving billing; for /api/billing endPath is -1, so billing runs to the end; for /api
            // both are 0, so /api is kept whole.
            val startPath = uriPath.indexOf("/", 1) + 1
            val endPath = uriPath.indexOf("/", startPath)
            var univers = if (endPath > startPath) uriPath.substring(startPath, endPath) else uriPath.substring(startPath)

            headersMapForAnalytic["statusCode"] = response.code().toString()
            headersMapForAnalytic["url"] = uriPath
            headersMapForAnalytic["univers"] = univers

            // Response headers go in under sanitized resp_ keys; a header sent more than once
            // keeps only its last value.
            for ((key, value) in headers) {
                if ("Set-Cookie".equals(key, true)) {
                    continue // cookies are not sent to analytics
                }
                val analyticsKey = AnalyticsManager.sanitizeForKey("resp_$key")!!
                headersMapForAnalytic[analyticsKey] = value

            }

            for ((key, value) in response.raw().request.headers) {
                if ("Cookie".equals(key, true) ||
                    "Authorization".equals(key, true) ||
                    "Proxy-Authorization".equals(key, true)
                ) {
                    continue // cookies and credentials are not sent to analytics
                }
                val analyticsKey = AnalyticsManager.sanitizeForKey("req_$key")!!
                headersMapForAnalytic[analyticsKey] = value

            }


            // A parsed error body makes the call a failure even with a 2xx status; then the error
            // event goes out only above 399, and no success event is sent.
            if (erableError.isNotNull()) {
                // A null error object gives a null message pair, so a bare ErableException
                // follows; an empty or null requestId is logged as nr.
                val errorMessage = erableError.error?.let {
                    val message = it.extractMessageFromError()
                    headersMapForAnalytic["errorCode"] = erableError.error!!.code.toString()
                    headersMapForAnalytic["errorRequestId"] = if (erableError.error!!.requestId
                                .isNullOrEmpty()
                    ) "nr" else erableError.error!!.requestId.toString()
                    message
                }

                if (response.code() > 399) {
                    AnalyticsManager.sendSelectContent("error", uriPath, "error", "error", headersMapForAnalytic)
                }

                if (errorMessage == null) {
                    return failure(ErableException(), response.code())
                } else {
                    return failure(ErableException(erableError.error, errorMessage.first, errorMessage.second), response.code())
                }
            }

            // A 3xx status such as 304 is logged as success here yet still fails the isSuccessful
            // check below.
            if (response.code() > 399) {
                AnalyticsManager.sendSelectContent("error", uriPath, "error", "error", headersMapForAnalytic)
            } else {
                AnalyticsManager.sendSelectContent("success", uriPath, "success", "success", headersMapForAnalytic)
            }

            if (!response.isSuccessful) {
                return failure(ErableException(), response.code())
            }

            // A successful status with no body, as with 204, fails instead of producing a Success.
            if (response.body() == null) {
                return failure(ErableEmptyBodyException(), response.code())
            }

            return LoadResult.Success(response.body()!!, DataSource.NETWORK)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // Any other exception, including one from the call itself, becomes a failure with code 0.
            return failure(exception, 0)
        }
    }
}
